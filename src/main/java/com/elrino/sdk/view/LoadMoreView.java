package com.elrino.sdk.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The "load more" footer of the feed lists. */
public class LoadMoreView extends TextView {

    public LoadMoreView(Context context) {
        super(context);
        setText("加载更多");
        setGravity(Gravity.CENTER);
    }
}
