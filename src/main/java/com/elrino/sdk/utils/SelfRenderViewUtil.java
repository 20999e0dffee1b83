package com.elrino.sdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrino.sdk.R;
import com.smartdigimkt.sdk.api.format.SDMNativeAd;

import java.util.Collections;
import java.util.List;

/** Fills a self-rendered TaKu native ad's layout (layout_native_self) from the ad. */
public class SelfRenderViewUtil {

    /** Binds the ad's title and gives the views that take the ad's clicks. */
    public static List<View> bindSelfRenderView(Context context, SDMNativeAd ad, View layout) {
        TextView title = layout.findViewById(R.id.native_self_title);
        title.setText(ad.getTitle());
        return Collections.singletonList(layout);
    }
}
