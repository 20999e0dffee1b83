/*
 * Shows a full-screen reward ad on top of the Activity's content view, either as a video played
 * with ExoPlayer under a seconds countdown or as a still image, and reports each stage to a
 * RewardAdMediaListener and to AdCommon report calls. setAdResponseBean must run before showAd,
 * because initFullScreen reads only the first ad of that response to fill the layout, choose the
 * mode and start the player. The first time the player is ready and playing, onTimeCountDown
 * starts the reward countdown, and its finish shows the end card and grants the reward. For
 * interaction types 2 to 6, showClickDialog instead offers a reward for leaving the page;
 * observePageLeave and outRemaining run a 15-second away timer that can grant the reward on its
 * own. Touch handlers store coordinates in shared fields, and every click report reads them.
 */
package com.garvevel.sdk.core.ad.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.elrino.sdk.R;
import com.bumptech.glide.Glide;
import com.garvevel.sdk.bean.AdBean;
import com.garvevel.sdk.bean.AdResponseBean;
import com.garvevel.sdk.bean.UpRequstDataBean;
import com.garvevel.sdk.core.AdCommon;
import com.garvevel.sdk.listener.AdCommonListener;
import com.garvevel.sdk.manager.SensorManagerUtil;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * A single instance keeps all of its state in fields, so a second showAd reuses them.
 * initFullScreen resets only the countdown, the reward flag and the first-play flag. The
 * away-timer seconds, the mute flag and the touch coordinates carry over until something
 * overwrites them.
 */
public class RewardVideoAd implements IRewardVideoAd {
    /**
     * This field is created only on the video path. Closing the ad or finishing the countdown
     * releases it and sets it to null, so every later use checks it for null first.
     */
    private ExoPlayer player;

    /**
     * This is the main reward countdown. onTimeCountDown cancels any existing timer before it
     * creates a new one. The skip button, the click dialog and onPause cancel it and set it to
     * null, and resuming starts a fresh timer from secondsRemaining.
     */
    private CountDownTimer countDownTimer;
    /**
     * This is the away timer, which runs only while the browse dialog is showing and the page is
     * in the background. Coming back to the foreground or pressing cancel stops it.
     */
    private CountDownTimer countDownTimerOut;
    /**
     * This flag makes the start report and the first countdown fire once per show, on the first
     * ready-and-playing state. It is cleared on close and on countdown finish. While it is false,
     * onResume does not restart playback.
     */
    private boolean isFirstPlay = false;
    //视频总时长
    private long TOTAL_TIME = 30 * 1000;
    //每间隔时长
    private long INTERVAL = 1000;
    /**
     * This holds the whole seconds left on the main countdown. Every report sends TOTAL_TIME/1000
     * minus this value as the seconds watched. It stays 0 on the image path, so the skip button
     * closes the ad there at once.
     */
    private long secondsRemaining = 0;
    /**
     * This holds the whole seconds left on the away timer. showClickDialog resets it to 15, and
     * each tick overwrites it. A second trip away therefore resumes from the last tick, so one at
     * 9 starts a 9000 ms timer, rather than starting again from 15.
     */
    private long secondsRemainingOut = 15;
    /**
     * This is set when the exposure check passes. Click reports send now minus this value as
     * show_time, so it stays 0 if exposure never fired.
     */
    private long exposureTime;
    /**
     * This Activity supplies the content view, inflation, Glide, dialogs, receiver registration
     * and, when it is a LifecycleOwner, the pause and resume events.
     */
    private Activity context;
    /**
     * This is the inflated ad layout that is added to the content view. Closing the ad removes it,
     * which detaches the player view and so unhooks the lifecycle observers.
     */
    private View footView;
    /**
     * While this is true the player volume is 1. A tap on the mute control sets the volume to 0
     * and flips this to false, and the next tap reverses both.
     */
    private boolean isMute = true;
    private RewardAdMediaListener rewardAdMediaListener;
    /**
     * These two are fields because DownloadProcessReceiver rewrites their text with download
     * progress and later restores the CTA text.
     */
    private TextView tv_see_detail, bt_next;
    private LinearLayout ll_time;
    /**
     * This is the browse dialog from showClickDialog. Other code checks whether it is showing
     * before resuming playback, before starting the away timer, and to dismiss it on close.
     */
    private AlertDialog outDialog;
    /**
     * This tag is used for logging and is also passed to every AdCommon report call.
     */
    private String TAG = "RewardVideoAd";
    /**
     * This is the ad response set through setAdResponseBean. Only index 0 of getAds() is ever
     * read.
     */
    private AdResponseBean adResponseBean;
    //是否满足激励条件
    private boolean isReward = false;
    /**
     * Screen width and height in pixels come from getScreenSize. The exposure check compares the
     * laid-out ad size with half of each.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * These dialog views are kept as fields so the away timer's onFinish can switch them to the
     * "reward earned" text. They are checked for null because the dialog may never have been
     * built.
     */
    private TextView tv_message_one;
    private TextView tv_content2;
    private TextView tv_content3;
    private ImageView iv_title;
    /**
     * This flag pairs with isOnResume so each lifecycle transition acts once. onResume sets it
     * true, and onPause acts only while it is true and then clears it.
     */
    private boolean isOnPause = true;
    /**
     * This is the mirror of isOnPause. onPause sets it true, and onResume acts only while it is
     * true and then clears it. Both start true, so the first event of either kind acts.
     */
    private boolean isOnResume = true;
    /**
     * These are view-local press coordinates, stored as strings by the touch listeners. They stay
     * null until the first press and are sent as they are in click reports.
     */
    private String down_x;
    private String down_y;
    /**
     * These are screen (raw) press coordinates, from getRawX and getRawY at ACTION_DOWN.
     */
    private String sc_down_x;
    private String sc_down_y;
    /**
     * This is the wall-clock time in ms of the last press. Click reports send it as tsm and,
     * divided by 1000, as ts in seconds.
     */
    private long downTime;
    /**
     * These are view-local release coordinates, captured at ACTION_UP.
     */
    private String up_x;
    private String up_y;
    /**
     * These are screen (raw) release coordinates, captured at ACTION_UP.
     */
    private String sc_up_x;
    private String sc_up_y;
    /**
     * startShakeDetection replaces this with the ad's clk_action_value. It is compared against the
     * absolute value of each accelerometer axis separately.
     */
    private float SHAKE_THRESHOLD = 10f; // 摇晃灵敏度
    private long SHAKE_TIMEOUT = 1000; // 两次摇动事件的最小间隔(单位：毫秒)
    /**
     * This is the time of the last accepted shake. A new shake counts only when more than
     * SHAKE_TIMEOUT ms have passed since it.
     */
    private long lastShakeTime = 0;
    /**
     * This listener is held in a field so that its own onGlobalLayout can remove it, which makes
     * the exposure check run once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * This only stores the Activity. All building happens in showAd, which may store a different
     * Activity.
     */
    public RewardVideoAd(Activity context) {
        this.context = context;
    }

    /**
     * This rebinds to the given Activity and builds the ad. With no ad response set, neither
     * content branch runs: an unfilled layout is still added to the screen and shake detection is
     * skipped.
     */
    @Override
    public void showAd(Activity context) {
        this.context = context;
        initFullScreen();
    }

    /**
     * The listener may be null, and every callback is guarded with a null check.
     */
    @Override
    public void setMediaListener(RewardAdMediaListener rewardAdMediaListener) {
        this.rewardAdMediaListener = rewardAdMediaListener;
    }

    /**
     * This must be set before showAd, because initFullScreen, the reports and getEcpm all read the
     * first ad from it.
     */
    public void setAdResponseBean(AdResponseBean adResponseBean) {
        this.adResponseBean = adResponseBean;
    }

    /**
     * This inflates the ad layout and wires the skip, mute and click handlers and the exposure
     * check. It then fills the layout in video mode, when the first ad has a video, or in image
     * mode, when it has at least one image. Finally it adds the layout to the Activity's content
     * view and starts shake detection. The view references found here are locals, so the later
     * helpers receive them as parameters.
     */
    public void initFullScreen() {
        //重置倒计时
        secondsRemaining = 0;
        // Clearing these lets a second show start playback, the start report and the reward again.
        isReward = false;
        isFirstPlay = false;
        //获取 Activity 的根视图
        final ViewGroup contentView = context.findViewById(android.R.id.content);
        //获取屏幕宽高
        getScreenSize(context);
        //获取用来显示内容的View
        footView = LayoutInflater.from(context).inflate(R.layout.layout_reward, null);
        // These views stay local to this call. Listeners capture them, and they are passed on to
        // the countdown, prompt and lifecycle helpers.
        final PlayerView playerView = footView.findViewById(R.id.player_view);
        final ImageView iv_bg = footView.findViewById(R.id.iv_bg);
        final LinearLayout ll_end_detail = footView.findViewById(R.id.ll_end_detail);
        final ImageView ivDetail = footView.findViewById(R.id.iv_detail_icon);
        final CardView cvDetail = footView.findViewById(R.id.cv_detail_icon);
        final TextView tvDetailName = footView.findViewById(R.id.tv_detail_name);
        final TextView tvDetailMessage = footView.findViewById(R.id.tv_detail_message);
        tv_see_detail = footView.findViewById(R.id.tv_see_detail);
        final TextView tv_time = footView.findViewById(R.id.tv_time);
        final RelativeLayout rl_mute = footView.findViewById(R.id.rl_mute);
        final ImageView iv_mute = footView.findViewById(R.id.iv_mute);
        final LinearLayout ll_title_right = footView.findViewById(R.id.ll_title_right);
        final TextView tvSkip = footView.findViewById(R.id.tv_skip);
        final ImageView ivIcon = footView.findViewById(R.id.iv_icon);
        final CardView cvIcon = footView.findViewById(R.id.cv_icon);
        final TextView tvName = footView.findViewById(R.id.tv_name);
        final TextView tvMessage = footView.findViewById(R.id.tv_message);
        bt_next = footView.findViewById(R.id.bt_next);
        final LinearLayout rl_bottom = footView.findViewById(R.id.rl_bottom);

        //跳过
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip has two meanings. While time remains and no reward has been granted, it
                // pauses playback, stops the countdown and asks for confirmation. Otherwise, after
                // the end, on the image path, or after the away reward, it closes the ad at once.
                // For example, with 30 s total and 12 s watched, secondsRemaining is 18 and the
                // prompt appears.
                if (secondsRemaining > 0 && !isReward) {
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    showClosePrompt(contentView, playerView, iv_bg, ll_end_detail, rl_mute, rl_bottom, tv_time);
                } else {
                    // The close path dismisses the browse dialog, detaches the layout, releases
                    // the player and stops the countdown. Only then does it report onAdClosed.
                    if (outDialog != null && outDialog.isShowing()) {
                        outDialog.dismiss();
                    }
                    contentView.removeView(footView);
                    isFirstPlay = false;
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    if (rewardAdMediaListener != null)
                        rewardAdMediaListener.onAdClosed();

                    // The accelerometer is unregistered only when clk_action is 1, matching the
                    // only case in which startShakeDetection registered it.
                    if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                        if (adResponseBean.getAds().get(0).getClk_action() == 1) {
                            SensorManagerUtil.unregisterAccelerometer();
                        }
                    }
                }
            }
        });
        //静音
        rl_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles between full and zero volume and swaps the icon. The player null
                // check lets the icon still toggle after the player has been released.
                if (isMute) {
                    if (player != null) {
                        player.setVolume(0.0f);
                    }
                    iv_mute.setImageResource(R.mipmap.ttt_mute);
                    isMute = false;
                } else {
                    if (player != null) {
                        player.setVolume(1.0f);
                    }
                    iv_mute.setImageResource(R.mipmap.tt_unmute);
                    isMute = true;
                }
            }
        });
        // The end card and its background stay hidden until a mode is chosen or the countdown
        // finishes.
        iv_bg.setVisibility(View.GONE);
        ll_end_detail.setVisibility(View.GONE);
        // This records press and release coordinates for the click report. It returns false so the
        // event continues to the click listener below.
        bt_next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    sc_down_x = motionEvent.getRawX() + "";
                    sc_down_y = motionEvent.getRawY() + "";
                    down_x = motionEvent.getX() + "";
                    down_y = motionEvent.getY() + "";
                    downTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    sc_up_x = motionEvent.getRawX() + "";
                    sc_up_y = motionEvent.getRawY() + "";
                    up_x = motionEvent.getX() + "";
                    up_y = motionEvent.getY() + "";
                }
                return false;
            }
        });
        //查看详情按钮
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button click reports a click. Then, when an ad exists, it stores the seconds
                // watched, builds a report from the recorded touch, sends it, and opens the ad's
                // target.
                if (rewardAdMediaListener != null)
                    rewardAdMediaListener.onAdClicked();
                if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                    // Seconds watched equal the total seconds minus the seconds left. For example,
                    // a 30000 ms total with 18 s left gives 12.
                    adResponseBean.getAds().get(0).setVideoSecond((TOTAL_TIME / 1000) - secondsRemaining);
                    Log.e("TAG", "down_x=" + down_x + "down_y=" + down_y + "sc_down_x=" + sc_down_x + "sc_down_y=" + sc_down_y + "up_x=" + up_x + "up_y=" + up_y + "sc_up_x=" + sc_up_x + "sc_up_y=" + sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration((TOTAL_TIME / 1000) - secondsRemaining + "");
                    // Shown time is measured from exposure. It is the full epoch time if exposure
                    // never fired.
                    upRequstDataBean.setShow_time((System.currentTimeMillis() - exposureTime) + "");
                    // ts is the press time in whole seconds, tsm is the same instant in ms, and
                    // tsm_end is the time this click is handled.
                    upRequstDataBean.setTs((downTime / 1000) + "");
                    upRequstDataBean.setTsm(downTime + "");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis() + "");
                    AdCommon.getClk(TAG, adResponseBean.getAds().get(0), upRequstDataBean);
                    // goToNext calls back with onNext, which registers the download-progress
                    // receiver so both CTA labels can show a percentage.
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                }
            }
        });
        //查看详细
        tv_see_detail.setOnTouchListener(new View.OnTouchListener() {
            // This records coordinates for the "see detail" button in the same way. Returning
            // false lets its click still fire.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    sc_down_x = motionEvent.getRawX() + "";
                    sc_down_y = motionEvent.getRawY() + "";
                    down_x = motionEvent.getX() + "";
                    down_y = motionEvent.getY() + "";
                    downTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    sc_up_x = motionEvent.getRawX() + "";
                    sc_up_y = motionEvent.getRawY() + "";
                    up_x = motionEvent.getX() + "";
                    up_y = motionEvent.getY() + "";
                }
                return false;
            }
        });
        tv_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same click report and navigation as bt_next, triggered from the "see
                // detail" text.
                if (rewardAdMediaListener != null)
                    rewardAdMediaListener.onAdClicked();
                if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                    adResponseBean.getAds().get(0).setVideoSecond((TOTAL_TIME / 1000) - secondsRemaining);
                    Log.e("TAG", "down_x=" + down_x + "down_y=" + down_y + "sc_down_x=" + sc_down_x + "sc_down_y=" + sc_down_y + "up_x=" + up_x + "up_y=" + up_y + "sc_up_x=" + sc_up_x + "sc_up_y=" + sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration((TOTAL_TIME / 1000) - secondsRemaining + "");
                    upRequstDataBean.setShow_time((System.currentTimeMillis() - exposureTime) + "");
                    upRequstDataBean.setTs((downTime / 1000) + "");
                    upRequstDataBean.setTsm(downTime + "");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis() + "");
                    AdCommon.getClk(TAG, adResponseBean.getAds().get(0), upRequstDataBean);
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                }
            }
        });
        // The root layout records coordinates for taps that no child view consumes, so a tap on
        // blank ad area also carries a position.
        footView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    sc_down_x = motionEvent.getRawX() + "";
                    sc_down_y = motionEvent.getRawY() + "";
                    down_x = motionEvent.getX() + "";
                    down_y = motionEvent.getY() + "";
                    downTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    sc_up_x = motionEvent.getRawX() + "";
                    sc_up_y = motionEvent.getRawY() + "";
                    up_x = motionEvent.getX() + "";
                    up_y = motionEvent.getY() + "";
                }
                return false;
            }
        });
        // A tap anywhere on the ad that no child handles counts as a click, with the same report
        // and navigation as the buttons.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardAdMediaListener != null)
                    rewardAdMediaListener.onAdClicked();
                if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                    adResponseBean.getAds().get(0).setVideoSecond((TOTAL_TIME / 1000) - secondsRemaining);
                    Log.e("TAG", "down_x=" + down_x + "down_y=" + down_y + "sc_down_x=" + sc_down_x + "sc_down_y=" + sc_down_y + "up_x=" + up_x + "up_y=" + up_y + "sc_up_x=" + sc_up_x + "sc_up_y=" + sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration((TOTAL_TIME / 1000) - secondsRemaining + "");
                    upRequstDataBean.setShow_time((System.currentTimeMillis() - exposureTime) + "");
                    upRequstDataBean.setTs((downTime / 1000) + "");
                    upRequstDataBean.setTsm(downTime + "");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis() + "");
                    AdCommon.getClk(TAG, adResponseBean.getAds().get(0), upRequstDataBean);
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                }
            }
        });
        // 创建 OnGlobalLayoutListener
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener removes itself first, so exposure is checked only at the first layout
            // pass after the view is added.
            @Override
            public void onGlobalLayout() {
                // 移除监听器
                footView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

                // 获取广告view实际的宽高
                int realWidth = footView.getWidth();
                int realHeight = footView.getHeight();
                Log.i(TAG, "真实宽高: " + realWidth + "x" + realHeight);
                // Exposure counts only when the laid-out ad is larger than half the screen in both
                // directions. On a 1080x2340 screen, it needs a width over 540 and a height over
                // 1170. If the first layout is smaller, no impression is ever sent for this show.
                if (realWidth > screenWidth / 2 && realHeight > screenHeight / 2) {
                    //曝光
                    if (rewardAdMediaListener != null)
                        rewardAdMediaListener.onAdExposure();
                    exposureTime = System.currentTimeMillis();
                    if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                        // The impression report has no touch, so every coordinate is sent as -999,
                        // and the duration, show time and end time are sent as 0.
                        UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                        upRequstDataBean.setDown_x("-999");
                        upRequstDataBean.setDown_Y("-999");
                        upRequstDataBean.setSc_down_x("-999");
                        upRequstDataBean.setSc_down_y("-999");
                        upRequstDataBean.setUp_x("-999");
                        upRequstDataBean.setUp_y("-999");
                        upRequstDataBean.setSc_up_x("-999");
                        upRequstDataBean.setSc_up_y("-999");
                        upRequstDataBean.setVideo_duration("0");
                        upRequstDataBean.setShow_time("0");
                        upRequstDataBean.setTs(System.currentTimeMillis() / 1000 + "");
                        upRequstDataBean.setTsm_end("0");
                        upRequstDataBean.setTsm(System.currentTimeMillis() + "");
                        AdCommon.getImp(TAG, adResponseBean.getAds().get(0), upRequstDataBean);
                    }
                }
            }
        };
        // 注册 OnGlobalLayoutListener
        footView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        // Video mode requires the first ad to have both an asset block and a video. Anything else
        // falls through to the image check.
        if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0 &&
                null != adResponseBean.getAds().get(0).getAst() && null != adResponseBean.getAds().get(0).getAst().getVideo()) {
            playerView.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.GONE);
            ll_end_detail.setVisibility(View.GONE);
            tv_time.setVisibility(View.VISIBLE);
            rl_mute.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
            ll_title_right.setVisibility(View.VISIBLE);
            //解析广告数据-渲染视频广告
            AdCommon.getWin(TAG, adResponseBean.getAds().get(0));
            // The total length comes from the ad's duration in seconds. The label starts by
            // showing that bare number until the first tick replaces it.
            TOTAL_TIME = adResponseBean.getAds().get(0).getAst().getVideo().getDur() * 1000L;
            tv_time.setText(adResponseBean.getAds().get(0).getAst().getVideo().getDur() + "");
            // The cover is loaded into the hidden background image, which the countdown's end card
            // reveals.
            Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getVideo().getCover()).into(iv_bg);
            // The icon and its name fill both the end card and the bottom bar. When the URL is
            // empty, the icon cards are made invisible, which keeps their space in the layout.
            if (adResponseBean.getAds().get(0).getAst().getIcon() != null) {
                if (!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())) {
                    Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivDetail);
                    cvDetail.setVisibility(View.VISIBLE);
                } else {
                    cvDetail.setVisibility(View.INVISIBLE);
                }
                tvDetailName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
                if (!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())) {
                    Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivIcon);
                    cvIcon.setVisibility(View.VISIBLE);
                } else {
                    cvIcon.setVisibility(View.INVISIBLE);
                }
                tvName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
            }
            if (adResponseBean.getAds().get(0).getAst().getDesc() != null) {
                tvDetailMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
                tvMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
            }
            // The CTA text labels both clickable buttons, and the download receiver restores this
            // same text when progress ends.
            if (adResponseBean.getAds().get(0).getAst().getCta() != null) {
                tv_see_detail.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                bt_next.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
            }
            // A new player is built for each show and bound to the view. Playback starts as soon
            // as the media is prepared.
            player = new ExoPlayer.Builder(context).build();
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(adResponseBean.getAds().get(0).getAst().getVideo().getUrl());
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
            player.addListener(new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // Only the ready state while actually playing counts. isFirstPlay keeps
                    // rebuffering or resuming after a pause from sending another start report or
                    // resetting the countdown.
                    if (playbackState == Player.STATE_READY && player.isPlaying()) {
                        if (!isFirstPlay) {
                            isFirstPlay = true;
                            //开始播放视频
                            if (rewardAdMediaListener != null)
                                rewardAdMediaListener.onVideoStart();
                            if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                                adResponseBean.getAds().get(0).setVideoSecond(0L);
                                AdCommon.getAdStart(TAG, adResponseBean.getAds().get(0));
                            }

                            //倒计时
                            secondsRemaining = TOTAL_TIME / 1000;
                            onTimeCountDown(TOTAL_TIME, playerView, iv_bg, ll_end_detail, rl_mute, rl_bottom, tv_time);

                            // Interaction types 2 to 6 immediately open the browse dialog and
                            // freeze both video and countdown. Any other type keeps playing and
                            // only watches for the page being left.
                            if (adResponseBean.getAds().get(0).getInteraction_type() == 2 || adResponseBean.getAds().get(0).getInteraction_type() == 3 ||
                                    adResponseBean.getAds().get(0).getInteraction_type() == 4 || adResponseBean.getAds().get(0).getInteraction_type() == 5 ||
                                    adResponseBean.getAds().get(0).getInteraction_type() == 6) {
                                showClickDialog(contentView, playerView, iv_bg, ll_end_detail, rl_mute, rl_bottom, tv_time);
                                if (player != null)
                                    player.setPlayWhenReady(false);
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                            } else {
                                //观察页面
                                observePageLeave(context, contentView, playerView, iv_bg, ll_end_detail, rl_mute, rl_bottom, tv_time);
                            }


                        }
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    // The error is only forwarded. The player, layout and countdown are left as
                    // they are.
                    if (rewardAdMediaListener != null)
                        rewardAdMediaListener.onVideoError(error.toString());
                }
            });
        } else {
            // Image mode needs the asset block and at least one image, and only the first image is
            // shown. No player or countdown is created, so the label shows the reward text at once
            // and the reward callbacks do not fire from a countdown.
            if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0 && null != adResponseBean.getAds().get(0).getAst()) {
                if (null != adResponseBean.getAds().get(0).getAst().getImgs() && adResponseBean.getAds().get(0).getAst().getImgs().size() > 0) {
                    playerView.setVisibility(View.GONE);
                    iv_bg.setVisibility(View.VISIBLE);
                    ll_end_detail.setVisibility(View.GONE);
                    tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText("领取奖励");
                    rl_mute.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.VISIBLE);
                    //解析广告数据-渲染图片广告
                    AdCommon.getWin(TAG, adResponseBean.getAds().get(0));
                    Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getImgs().get(0).getUrl()).into(iv_bg);
                    if (adResponseBean.getAds().get(0).getAst().getIcon() != null) {
                        if (!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())) {
                            Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivDetail);
                            cvDetail.setVisibility(View.VISIBLE);
                        } else {
                            cvDetail.setVisibility(View.INVISIBLE);
                        }
                        tvDetailName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
                        if (!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())) {
                            Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivIcon);
                            cvIcon.setVisibility(View.VISIBLE);
                        } else {
                            cvIcon.setVisibility(View.INVISIBLE);
                        }
                        tvName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
                    }
                    if (adResponseBean.getAds().get(0).getAst().getDesc() != null) {
                        tvDetailMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
                        tvMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
                    }
                    if (adResponseBean.getAds().get(0).getAst().getCta() != null) {
                        tv_see_detail.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                        bt_next.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                    }
                }
            }
        }
        // Adding the view triggers the layout pass that the exposure listener waits for.
        contentView.addView(footView);
        // Shake detection starts only after the view is on screen, and only for ads with
        // clk_action 1.
        startShakeDetection();
    }

    /**
     * This shows a confirmation while the video is paused, with the seconds still needed. One
     * choice resumes the countdown from those seconds; the other closes the ad, reporting onSkip
     * and then onAdClosed.
     */
    public void showClosePrompt(ViewGroup contentView, PlayerView playerView, ImageView iv_bg, LinearLayout ll_end_detail,
                                RelativeLayout rl_mute, LinearLayout rl_bottom, TextView tv_time) {
        View view;
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        view = LayoutInflater.from(context).inflate(R.layout.dialog_close, null);
        TextView tv_message = view.findViewById(R.id.tv_message);
        TextView tv_next = view.findViewById(R.id.tv_next);
        TextView tv_clse = view.findViewById(R.id.tv_clse);
        // The message uses the seconds left when the prompt opened. For example, with 18 s left it
        // asks for 18 more seconds.
        tv_message.setText("再看" + secondsRemaining + "s可领取奖励");
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback does not resume while the browse dialog is showing, because that dialog
                // owns the paused state.
                dialog.dismiss();
                if (outDialog != null && outDialog.isShowing()) {
                    return;
                }
                if (player != null)
                    player.setPlayWhenReady(true);
                // A fresh timer restarts from the saved whole seconds, so 18 gives an 18000 ms
                // countdown. Any part-second already elapsed is lost.
                onTimeCountDown(secondsRemaining * 1000, playerView, iv_bg, ll_end_detail, rl_mute, rl_bottom, tv_time);
            }
        });
        // Closing from the prompt tears down the same way as skip after the end. It also sends
        // onSkip before onAdClosed, so a listener can tell that the reward was given up.
        tv_clse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outDialog != null && outDialog.isShowing()) {
                    outDialog.dismiss();
                }
                dialog.dismiss();
                contentView.removeView(footView);
                isFirstPlay = false;
                if (player != null) {
                    player.release();
                    player = null;
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (rewardAdMediaListener != null)
                    rewardAdMediaListener.onSkip();
                if (rewardAdMediaListener != null)
                    rewardAdMediaListener.onAdClosed();

                if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                    if (adResponseBean.getAds().get(0).getClk_action() == 1) {
                        SensorManagerUtil.unregisterAccelerometer();
                    }
                }
            }
        });
        // The dialog uses the custom view with zero padding, and its window background is replaced
        // after it is shown.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Back or a tap outside keeps watching, as tv_next does.
                tv_next.performClick();
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        }
    }

    /**
     * This is the only place the main countdown is created. It cancels any existing timer first so
     * that only one runs. Each tick updates secondsRemaining and the label and sends the midpoint
     * report. The finish releases the player, reports completion, shows the end card and grants
     * the reward unless isReward is already set.
     */
    public void onTimeCountDown(long time, PlayerView playerView, ImageView iv_bg, LinearLayout ll_end_detail,
                                RelativeLayout rl_mute, LinearLayout rl_bottom, TextView tv_time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(time, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e(TAG, "倒计时：onTick:" + millisUntilFinished);
                // Integer division floors the value, so 18999 ms left reads as 18 s.
                secondsRemaining = millisUntilFinished / 1000;
                tv_time.setText(secondsRemaining + "秒后可领取奖励");
                // The midpoint is half the total seconds, truncated. A total of 30 fires at 15,
                // and a total of 15 gives 7.5, truncated to 7. A timer restarted after a pause can
                // also hit this value, sending the midpoint report again.
                if (new BigDecimal(TOTAL_TIME / 1000).divide(new BigDecimal(2)).longValue() == secondsRemaining) {
                    Log.e(TAG, "一半时间：" + secondsRemaining);
                    if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                        adResponseBean.getAds().get(0).setVideoSecond((TOTAL_TIME / 1000) - secondsRemaining);
                        AdCommon.getAdMiddle(TAG, adResponseBean.getAds().get(0));
                    }
                }
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "倒计时：onFinish");
                // Zeroing the seconds makes the skip button close the ad instead of prompting.
                // Clearing isFirstPlay stops onResume from restarting playback.
                secondsRemaining = 0;
                isFirstPlay = false;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (player != null) {
                    player.release();
                    player = null;
                }

                // When the away timer has already granted the reward, completion and reward are
                // not reported a second time.
                if (rewardAdMediaListener != null && !isReward)
                    rewardAdMediaListener.onVideoCompleted();
                if (!isReward && null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                    adResponseBean.getAds().get(0).setVideoSecond((TOTAL_TIME / 1000) - secondsRemaining);
                    AdCommon.getComplete(TAG, adResponseBean.getAds().get(0));
                }

                // The video is replaced by the end card, which shows the cover image and the
                // detail block, and the mute and bottom controls are hidden.
                playerView.setVisibility(View.GONE);
                iv_bg.setVisibility(View.VISIBLE);
                ll_end_detail.setVisibility(View.VISIBLE);
                rl_mute.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.GONE);
                tv_time.setText("领取奖励");
                // onReward comes after onVideoCompleted and the completion report, unless the
                // browse reward was already granted.
                if (rewardAdMediaListener != null && !isReward)
                    rewardAdMediaListener.onReward(new HashMap<>());
            }
        }.start();
    }

    /**
     * Only one receiver is held at a time, so repeated clicks do not register duplicates. It
     * listens on the plain action string "ACTION_DATA_READY".
     */
    private void registerReceiver() {
        if (null == downloadProcessReceiver) {
            downloadProcessReceiver = new DownloadProcessReceiver();
            IntentFilter intentFilter = new IntentFilter("ACTION_DATA_READY");
            context.registerReceiver(downloadProcessReceiver, intentFilter);
        }
    }

    /**
     * If unregistering throws, the error is logged and the field keeps the receiver, so a later
     * call tries again.
     */
    public void unregisterReceiver() {
        if (null != downloadProcessReceiver) {
            try {
                context.unregisterReceiver(downloadProcessReceiver);
                downloadProcessReceiver = null;
            } catch (Exception e) {
                Log.e(TAG, "unregisterReceiver error", e);
            }
        }
    }

    private DownloadProcessReceiver downloadProcessReceiver;

    /**
     * This reflects download progress on both CTA labels. A broadcast with type 1 shows the
     * "process" extra as a percentage, so 42 gives "正在下载42%". Any other type restores the CTA text
     * and unregisters the receiver.
     */
    private class DownloadProcessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                int type = intent.getIntExtra("type", 0);
                if (1 == type) {
                    tv_see_detail.setText("正在下载" + intent.getLongExtra("process", 0) + "%");
                    bt_next.setText("正在下载" + intent.getLongExtra("process", 0) + "%");
                } else {
                    if (null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                        if (null != adResponseBean.getAds().get(0).getAst() && null != adResponseBean.getAds().get(0).getAst().getCta()) {
                            tv_see_detail.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                            bt_next.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                        }
                    }
                    unregisterReceiver();
                }
            }
        }
    }

    /**
     * This assumes the context is an Activity and stores the default display size in pixels for
     * the exposure check.
     */
    public void getScreenSize(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * This returns the first ad's price as a string, or an empty string when there is no response
     * or no ads.
     */
    @Override
    public String getEcpm() {
        if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
            return adResponseBean.getAds().get(0).getPrice() + "";
        } else {
            return "";
        }
    }

    /**
     * This is active only when the first ad has clk_action 1. The threshold comes from the ad, and
     * the accelerometer is registered through SensorManagerUtil. A reading counts as a click when
     * any single axis exceeds the threshold and more than SHAKE_TIMEOUT ms have passed since the
     * last accepted one.
     */
    public void startShakeDetection() {
        if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0
                && adResponseBean.getAds().get(0).getClk_action() == 1) {
            // 摇晃阈值取自广告数据
            SHAKE_THRESHOLD = adResponseBean.getAds().get(0).getClk_action_value();
            Log.d("MotionDetector", "浮点值: " + SHAKE_THRESHOLD);
            SensorManagerUtil.registerAccelerometer(context, new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // This listener may receive other sensor types, so only accelerometer events
                    // are examined.
                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        // 获取加速度传感器输出的x、y、z轴上的值
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];

                        long curTime = System.currentTimeMillis();
                        if (curTime - lastShakeTime > SHAKE_TIMEOUT) {
                            // Each axis is checked on its own. With a threshold of 15, a reading
                            // of (3, 16.2, 9.8) passes because of the y axis.
                            if (Math.abs(x) > SHAKE_THRESHOLD || Math.abs(y) > SHAKE_THRESHOLD || Math.abs(z) > SHAKE_THRESHOLD) {
                                // Recording the time first makes readings within the next
                                // SHAKE_TIMEOUT ms (1000 by default) be ignored.
                                lastShakeTime = curTime;

                                // 任一轴加速度超过阈值时按点击处理
                                Log.d("MotionDetector", "设备正在移动，加速度变化: ");
                                if (rewardAdMediaListener != null) {
                                    rewardAdMediaListener.onAdClicked();
                                }
                                if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                                    adResponseBean.getAds().get(0).setVideoSecond((TOTAL_TIME / 1000) - secondsRemaining);
                                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                                    // A shake has no touch position, so the coordinates are sent
                                    // as -999, as the impression report does.
                                    upRequstDataBean.setDown_x("-999");
                                    upRequstDataBean.setDown_Y("-999");
                                    upRequstDataBean.setSc_down_x("-999");
                                    upRequstDataBean.setSc_down_y("-999");
                                    upRequstDataBean.setUp_x("-999");
                                    upRequstDataBean.setUp_y("-999");
                                    upRequstDataBean.setSc_up_x("-999");
                                    upRequstDataBean.setSc_up_y("-999");
                                    upRequstDataBean.setVideo_duration((TOTAL_TIME / 1000) - secondsRemaining + "");
                                    upRequstDataBean.setShow_time((System.currentTimeMillis() - exposureTime) + "");
                                    // ts and tsm come from the time the shake was accepted, not
                                    // from the last press.
                                    upRequstDataBean.setTs((curTime / 1000) + "");
                                    upRequstDataBean.setTsm(curTime + "");
                                    upRequstDataBean.setTsm_end(System.currentTimeMillis() + "");
                                    AdCommon.getClk(TAG, adResponseBean.getAds().get(0), upRequstDataBean);
                                    // A shake navigates exactly like a tap, and registers the
                                    // download receiver in the same way.
                                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                                        @Override
                                        public void onNext() {
                                            registerReceiver();
                                        }
                                    });
                                }
                            }
                        }

                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            });
        }
    }

    /**
     * This builds the browse dialog, which starts with 15 seconds. It cannot be dismissed with
     * back or an outside tap, and touches outside it pass through to the ad. Submit reports a
     * click, opens the target and starts watching for the page being left. Cancel resumes the
     * video, restarts the countdown, stops any away timer and also starts watching.
     */
    public void showClickDialog(ViewGroup contentView, PlayerView playerView, ImageView iv_bg, LinearLayout ll_end_detail,
                                RelativeLayout rl_mute, LinearLayout rl_bottom, TextView tv_time) {
        //重置倒计时
        secondsRemainingOut = 15;
        View view = null;
        // The dialog is kept in outDialog. Skip, resume and the pause handler check whether it is
        // showing.
        outDialog = new AlertDialog.Builder(context).create();

        view = LayoutInflater.from(context).inflate(R.layout.dialog_reward_mes, null);
        tv_message_one = view.findViewById(R.id.tv_message_one);
        ll_time = view.findViewById(R.id.ll_time);
        ll_time.setVisibility(View.VISIBLE);
        iv_title = view.findViewById(R.id.iv_title);
        iv_title.setImageResource(R.mipmap.ic_dialog_title);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        // These text views are stored in fields so the away timer can swap them to the "reward
        // earned" message.
        tv_content2 = view.findViewById(R.id.tv_content2);
        tv_content2.setText("去浏览");
        // The visible number starts at 15, matching secondsRemainingOut, and outRemaining's ticks
        // update it.
        tv_message_one.setText(15 + "秒");
        tv_content3 = view.findViewById(R.id.tv_content3);
        tv_content3.setText("免看此广告");

        // This records coordinates for the submit button. Returning false lets its click fire.
        tv_submit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    sc_down_x = motionEvent.getRawX() + "";
                    sc_down_y = motionEvent.getRawY() + "";
                    down_x = motionEvent.getX() + "";
                    down_y = motionEvent.getY() + "";
                    downTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    sc_up_x = motionEvent.getRawX() + "";
                    sc_up_y = motionEvent.getRawY() + "";
                    up_x = motionEvent.getX() + "";
                    up_y = motionEvent.getY() + "";
                }
                return false;
            }
        });
        // Submit leaves the dialog open. While it is still showing, the next onPause starts the
        // away timer.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardAdMediaListener != null)
                    rewardAdMediaListener.onAdClicked();
                if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                    adResponseBean.getAds().get(0).setVideoSecond((TOTAL_TIME / 1000) - secondsRemaining);
                    Log.e("TAG", "down_x=" + down_x + "down_y=" + down_y + "sc_down_x=" + sc_down_x + "sc_down_y=" + sc_down_y + "up_x=" + up_x + "up_y=" + up_y + "sc_up_x=" + sc_up_x + "sc_up_y=" + sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration((TOTAL_TIME / 1000) - secondsRemaining + "");
                    upRequstDataBean.setShow_time((System.currentTimeMillis() - exposureTime) + "");
                    upRequstDataBean.setTs((downTime / 1000) + "");
                    upRequstDataBean.setTsm(downTime + "");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis() + "");
                    AdCommon.getClk(TAG, adResponseBean.getAds().get(0), upRequstDataBean);
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                    // This registers another observer each time. Because the pause and resume
                    // flags are shared fields, only the first observer to see a transition acts on
                    // it.
                    observePageLeave(context, contentView, playerView, iv_bg, ll_end_detail, rl_mute, rl_bottom, tv_time);
                }
            }
        });
        // Cancel gives up the away reward. It resumes the video, restarts the countdown from the
        // saved seconds and stops the away timer.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.dismiss();
                if (player != null)
                    player.setPlayWhenReady(true);
                onTimeCountDown(secondsRemaining * 1000, playerView, iv_bg, ll_end_detail, rl_mute, rl_bottom, tv_time);
                if (countDownTimerOut != null) {
                    countDownTimerOut.cancel();
                    countDownTimerOut = null;
                }
                observePageLeave(context, contentView, playerView, iv_bg, ll_end_detail, rl_mute, rl_bottom, tv_time);
            }
        });
        //dialog 中心内容
        if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
            // The dialog's icon is hidden, but keeps its space, when there is no icon URL. The
            // name and description are filled only when present.
            if (adResponseBean.getAds().get(0).getAst().getIcon() != null
                    && !TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())) {
                Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(iv_icon);
                iv_icon.setVisibility(View.VISIBLE);
            } else {
                iv_icon.setVisibility(View.INVISIBLE);
            }
            if (null != adResponseBean.getAds().get(0).getAst() && adResponseBean.getAds().get(0).getAst().getIcon() != null) {
                tv_name.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
            }
            if (null != adResponseBean.getAds().get(0).getAst() && adResponseBean.getAds().get(0).getAst().getDesc() != null) {
                tv_content.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
            }
        }
        outDialog.setView(view, 0, 0, 0, 0);
        outDialog.setCancelable(false); // 禁止返回键关闭对话框
        outDialog.setCanceledOnTouchOutside(false); // 禁止点击外部关闭对话框

        // The window flags and background are set after show, on the dialog's window.
        outDialog.show();
        // 对话框外的触摸事件传递给后面的窗口
        outDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        outDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景
    }

    /**
     * This ties pausing and resuming to the Activity lifecycle, and only when the context is a
     * LifecycleOwner. On pause it starts the away timer if the browse dialog is showing, and
     * pauses the video and countdown. On resume it stops the away timer and, while the video is in
     * progress and no dialog is showing, resumes playback and the countdown. The observer is
     * removed when the player view detaches.
     */
    public void observePageLeave(Context context, ViewGroup adContainer, PlayerView playerView, ImageView iv_bg, LinearLayout ll_end_detail,
                                 RelativeLayout rl_mute, LinearLayout rl_bottom, TextView tv_time) {
        // For a context that is not a LifecycleOwner, nothing is observed, so leaving the app
        // neither pauses the ad nor earns the away reward.
        if (!(context instanceof LifecycleOwner)) {
            return;
        }

        final LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
        final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
            @Override
            public void onResume(LifecycleOwner owner) {
                // Re-arming the pause side here lets the next onPause act. If the Activity is
                // already resumed at registration, the lifecycle library delivers onResume right
                // away.
                isOnPause = true;
                if (isOnResume) {
                    Log.e("TAG", "回到前台。");
                    if (null != countDownTimerOut) {
                        countDownTimerOut.cancel();
                        countDownTimerOut = null;
                    }
                    // Only while the video is on: not after its end or after the ad closed.
                    if (isFirstPlay && (null == outDialog || !outDialog.isShowing())) {
                        if (player != null)
                            player.setPlayWhenReady(true);
                        // The countdown restarts from the saved whole seconds. For example, 12
                        // gives a 12000 ms timer.
                        onTimeCountDown(secondsRemaining * 1000, playerView, iv_bg, ll_end_detail, rl_mute, rl_bottom, tv_time);
                    }
                    isOnResume = false;
                }
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                // Re-arming the resume side here lets the next onResume act.
                isOnResume = true;
                if (isOnPause) {
                    Log.e("TAG", "离开前台。");
                    if (null != outDialog && outDialog.isShowing()) {
                        // The away timer runs only while the browse dialog is showing, which is
                        // what turns leaving the app into an away reward.
                        outRemaining();
                    }
                    if (player != null)
                        player.setPlayWhenReady(false);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    isOnPause = false;
                }
            }

        };
        // The observer stays registered until the player view leaves the window.
        lifecycleOwner.getLifecycle().addObserver(observer);
        playerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching removes the observer, so a closed ad no longer reacts to the Activity
                // being paused or resumed.
                v.removeOnAttachStateChangeListener(this);
                lifecycleOwner.getLifecycle().removeObserver(observer);
            }
        });
    }

    /**
     * This starts the away timer from the seconds left on it. It replaces any running timer, so
     * only one runs. Each tick updates the dialog's count. The finish marks the reward as earned,
     * switches the dialog text, and reports completion and the reward.
     */
    public void outRemaining() {
        if (null != countDownTimerOut) {
            countDownTimerOut.cancel();
            countDownTimerOut = null;
        }
        // The timer resumes from the last tick. After two trips away of 6 s each, the second one
        // starts from about 9 s rather than 15.
        countDownTimerOut = new CountDownTimer(secondsRemainingOut * 1000, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e(TAG, "弹窗倒计时：onTick:" + millisUntilFinished);
                // The value is floored to whole seconds, so 8999 ms left shows as 8.
                secondsRemainingOut = millisUntilFinished / 1000;
                if (null != tv_message_one)
                    tv_message_one.setText(secondsRemainingOut + "秒");
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "弹窗倒计时：onFinish");
                // Setting this first keeps the main countdown's finish from reporting completion
                // or the reward a second time, and it makes skip close the ad directly.
                isReward = true;
                if (null != countDownTimerOut) {
                    countDownTimerOut.cancel();
                    countDownTimerOut = null;
                }
                if (null != iv_title)
                    iv_title.setImageResource(R.mipmap.ic_dialog_title_2);
                if (null != tv_content2)
                    tv_content2.setText("恭喜您");
                if (null != tv_message_one)
                    tv_message_one.setText("已获取");
                if (null != tv_content3)
                    tv_content3.setText("奖励");
                if (rewardAdMediaListener != null)
                    rewardAdMediaListener.onVideoCompleted();
                if (null != adResponseBean && null != adResponseBean.getAds() && adResponseBean.getAds().size() > 0) {
                    // Seconds watched use the main countdown's paused value. A 30 s total frozen
                    // with 27 s left reports 3.
                    adResponseBean.getAds().get(0).setVideoSecond((TOTAL_TIME / 1000) - secondsRemaining);
                    AdCommon.getComplete(TAG, adResponseBean.getAds().get(0));
                }
                // The reward is granted here while the browse dialog stays on screen. The video
                // stays paused until the user returns and presses cancel.
                if (rewardAdMediaListener != null)
                    rewardAdMediaListener.onReward(new HashMap<>());
            }
        }.start();
    }

}
