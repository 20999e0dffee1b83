/*
 * Subclasses call show and implement onExposed and onClicked, which show calls just before it
 * sends the matching report through AdCommon. show wires three listeners on the inflated view. The
 * touch listener fills the down and up arrays and downTime, and the click listener reads them. The
 * layout listener sets exposureTime, which the click later uses to work out how long the ad was
 * shown. All reports are built by report from these shared fields, so a click's data always comes
 * from the last recorded gesture.
 */
package com.garvevel.sdk.core.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrino.sdk.R;
import com.garvevel.sdk.bean.AdBean;
import com.garvevel.sdk.bean.UpRequstDataBean;
import com.garvevel.sdk.core.AdCommon;

/**
 * The splash, banner and feed ads: one ad's image (a video ad shows its cover), icon, name,
 * description and button in layout_my_ad. Showing reports the win, the first layout with a size
 * the exposure, and a tap anywhere on the ad a click with its touch points, which then leads on
 * to the ad's target.
 */
public abstract class BaseAd {
    /**
     * Sent with every report to AdCommon, and set by each subclass to its own name.
     */
    private final String TAG;
    protected final Context context;
    protected final AdBean adBean;
    // x, y in the view, then x, y on the screen
    private final String[] down = {"-999", "-999", "-999", "-999"};
    /**
     * Same layout for the lift. "-999" in any slot means no such touch was seen. Both arrays keep
     * the last gesture's values across clicks.
     */
    private final String[] up = {"-999", "-999", "-999", "-999"};
    /**
     * Time of the last press in ms, sent as the click's timestamp.
     */
    private long downTime;
    /**
     * Set at exposure, and a click's show time is measured from it.
     */
    private long exposureTime;

    protected BaseAd(String tag, Context context, AdBean adBean) {
        this.TAG = tag;
        this.context = context;
        this.adBean = adBean;
    }

    protected abstract void onExposed();

    protected abstract void onClicked();

    public String getEcpm() {
        return adBean.getPrice() + "";
    }

    /** Adds the ad's view to the container and returns it. */
    protected View show(ViewGroup container) {
        // Inflated with attachToRoot false, so the view joins the container only at addView below,
        // after its listeners are in place.
        View adView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_my_ad, container, false);
        ImageView ivBg = adView.findViewById(R.id.iv_bg);
        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        TextView tvName = adView.findViewById(R.id.tv_name);
        TextView tvMessage = adView.findViewById(R.id.tv_message);
        TextView btNext = adView.findViewById(R.id.bt_next);
        AdBean.Ast ast = adBean.getAst();
        if (ast != null) {
            // A video ad shows its cover, and only without a video is the first image used. With
            // neither, the background stays empty.
            if (ast.getVideo() != null) {
                Glide.with(container.getContext()).load(ast.getVideo().getCover()).into(ivBg);
            } else if (ast.getImgs() != null && ast.getImgs().size() > 0) {
                Glide.with(container.getContext()).load(ast.getImgs().get(0).getUrl()).into(ivBg);
            }
            // The icon entry also holds the ad's name, so the name is set even when the icon URL
            // is empty.
            if (ast.getIcon() != null) {
                if (!TextUtils.isEmpty(ast.getIcon().getUrl())) {
                    Glide.with(container.getContext()).load(ast.getIcon().getUrl()).into(ivIcon);
                }
                tvName.setText(ast.getIcon().getName());
            }
            if (ast.getDesc() != null) {
                tvMessage.setText(ast.getDesc().getTxt());
            }
            if (ast.getCta() != null) {
                btNext.setText(ast.getCta().getTxt());
            }
        }
        adView.setOnTouchListener((v, event) -> {
            // Only press and lift are recorded. Moves and cancels leave the arrays as they were.
            String[] point = event.getAction() == MotionEvent.ACTION_DOWN ? down : event.getAction() == MotionEvent.ACTION_UP ? up : null;
            if (point != null) {
                point[0] = event.getX() + "";
                point[1] = event.getY() + "";
                point[2] = event.getRawX() + "";
                point[3] = event.getRawY() + "";
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downTime = System.currentTimeMillis();
            }
            // Returning false leaves the event to the view, so the click listener below still
            // fires.
            return false;
        });
        adView.setOnClickListener(v -> {
            onClicked();
            // The show time is now minus exposureTime. For example, a click 3200 ms after exposure
            // sends show_time 3200.
            AdCommon.getClk(TAG, adBean, report(down, up, System.currentTimeMillis() - exposureTime, downTime));
            AdCommon.goToNext(context, adBean, null);
        });
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A layout with zero width or height is not an exposure. The listener stays until
                // a sized layout comes, then removes itself so the exposure is reported once.
                if (adView.getWidth() > 0 && adView.getHeight() > 0) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    exposureTime = System.currentTimeMillis();
                    onExposed();
                    // The impression carries no touch points, a show time of 0, and the exposure
                    // moment as its timestamp.
                    String[] none = {"-999", "-999", "-999", "-999"};
                    AdCommon.getImp(TAG, adBean, report(none, none, 0, exposureTime));
                }
            }
        });
        container.addView(adView);
        // The win is reported as soon as the view is added, before any exposure.
        AdCommon.getWin(TAG, adBean);
        return adView;
    }

    /**
     * ts is time in whole seconds and tsm is time in ms. For example, 12345678 ms gives ts 12345
     * and tsm 12345678. tsm_end is the moment the report is built, and video_duration is always 0.
     */
    private UpRequstDataBean report(String[] down, String[] up, long showTime, long time) {
        UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
        upRequstDataBean.setDown_x(down[0]);
        upRequstDataBean.setDown_Y(down[1]);
        upRequstDataBean.setSc_down_x(down[2]);
        upRequstDataBean.setSc_down_y(down[3]);
        upRequstDataBean.setUp_x(up[0]);
        upRequstDataBean.setUp_y(up[1]);
        upRequstDataBean.setSc_up_x(up[2]);
        upRequstDataBean.setSc_up_y(up[3]);
        upRequstDataBean.setVideo_duration("0");
        upRequstDataBean.setShow_time(showTime + "");
        upRequstDataBean.setTs(time / 1000 + "");
        upRequstDataBean.setTsm(time + "");
        upRequstDataBean.setTsm_end(System.currentTimeMillis() + "");
        return upRequstDataBean;
    }
}
