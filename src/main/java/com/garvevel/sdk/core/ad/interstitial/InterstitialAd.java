package com.garvevel.sdk.core.ad.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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

/**
 * Shows the first ad of an AdResponseBean, either as a full-screen overlay on the activity's
 * content view or as a centered dialog. It reports win, impression, start, middle, complete and
 * clicks through AdCommon.
 */
public class InterstitialAd implements IInterstitialAd {

    private Activity context;
    private TextView bt_next,tv_see_detail;
    private ExoPlayer player;
    /**
     * This defaults to 30 s and is overwritten with the video duration when a video ad is shown.
     * Image ads keep whatever value is currently stored.
     */
    private long TOTAL_TIME = 30 * 1000;
    private long INTERVAL = 1000;
    private CountDownTimer countDownTimer;
    /**
     * Set to 0 at the start of each show and updated on each countdown tick, in whole seconds.
     */
    private long secondsRemaining = 0;
    private boolean isMute = true;
    private View footView;
    private int screenType;
    private InteractionListener interactionListener;
    String TAG = "InterstitialAd";
    private AdResponseBean adResponseBean;
    /**
     * Touch coordinates are kept as strings, because they are passed straight into
     * UpRequstDataBean.
     */
    private String down_x,down_y,sc_down_x,sc_down_y;
    private String up_x,up_y,sc_up_x,sc_up_y;
    private long downTime;
    private DownloadProcessReceiver downloadProcessReceiver;
    private int screenWidth;
    private int screenHeight;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Epoch ms when the exposure check last passed. It is the start point for show_time in click
     * reports.
     */
    private long exposureTime ;
    /**
     * Compared against the absolute value of each single accelerometer axis, in m/s².
     * startShakeDetection replaces it from the ad data.
     */
    private float SHAKE_THRESHOLD = 10; // 震动阈值
    /**
     * Minimum gap in ms between two accepted shake clicks.
     */
    private long SHAKE_TIMEOUT = 1000; // 震动间隔
    private long lastShakeTime = 0; // 上次震动时间

    public InterstitialAd(Activity context) {
        this.context = context;
    }


    @Override
    public void showAd() {
        // Nothing happens without a response bean, so setAdResponseBean and setScreenType must be
        // called before this.
        if(adResponseBean!=null){
            // Any format other than FULLSCREEN is shown as the half-screen dialog.
            if(screenType==AdInterstialFormat.FULLSCREEN.getFormat()){
                initFullScreen();
            }else {
                initHalfScreen();
            }
        }
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setAdResponseBean(AdResponseBean adResponseBean) {
        this.adResponseBean = adResponseBean;
    }

    /**
     * Inflates the interstitial layout and adds it over android.R.id.content. Skip and close
     * remove it again.
     */
    public void initFullScreen(){
        // Resets the countdown state, so clicks before the first tick of this show see 0 seconds
        // remaining.
        secondsRemaining = 0;
        ViewGroup rootView = context.findViewById(android.R.id.content);

        getScreenSize(context);
        footView = LayoutInflater.from(context).inflate(R.layout.layout_interstitial, null);
        PlayerView playerView = footView.findViewById(R.id.player_view);

        ImageView iv_bg = footView.findViewById(R.id.iv_bg);
        LinearLayout llEndDetail = footView.findViewById(R.id.ll_end_detail);
        ImageView ivDetailIcon = footView.findViewById(R.id.iv_detail_icon);
        CardView cvDetailIcon = footView.findViewById(R.id.cv_detail_icon);
        TextView tvDetailName = footView.findViewById(R.id.tv_detail_name);
        TextView tvDetailMessage = footView.findViewById(R.id.tv_detail_message);
        tv_see_detail = footView.findViewById(R.id.tv_see_detail);

        TextView tv_time = footView.findViewById(R.id.tv_time);
        RelativeLayout rl_mute = footView.findViewById(R.id.rl_mute);
        ImageView iv_mute = footView.findViewById(R.id.iv_mute);
        TextView tv_fk = footView.findViewById(R.id.tv_fk);
        RelativeLayout rl_close = footView.findViewById(R.id.rl_close);
        LinearLayout ll_title_right = footView.findViewById(R.id.ll_title_right);
        TextView tvSkip = footView.findViewById(R.id.tv_skip);
        ImageView ivIcon = footView.findViewById(R.id.iv_icon);
        CardView cvIcon = footView.findViewById(R.id.cv_icon);
        TextView tvName = footView.findViewById(R.id.tv_name);
        TextView tvMessage = footView.findViewById(R.id.tv_message);

        bt_next = footView.findViewById(R.id.bt_next);
        RelativeLayout rl_bottom = footView.findViewById(R.id.rl_bottom);

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.removeView(footView);
                if(player!=null){
                    // The player is released and nulled so a later mute tap skips it, and a second
                    // close path does not release it twice.
                    player.release();
                    player = null;
                }
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                if(interactionListener!=null){
                    interactionListener.onSkip();
                }
                // The sensor listener is torn down only under the same clk_action == 1 condition
                // that startShakeDetection used to register it.
                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0 && adResponseBean.getAds().get(0).getClk_action()==1){
                    SensorManagerUtil.unregisterAccelerometer();
                }
            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.removeView(footView);
                if(player!=null){
                    player.release();
                    player = null;
                }
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                if(interactionListener!=null){
                    interactionListener.onAdClosed();
                }
                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0 && adResponseBean.getAds().get(0).getClk_action()==1){
                    SensorManagerUtil.unregisterAccelerometer();
                }
            }
        });
        rl_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMute true means the next tap silences the player. It starts true and is never
                // reset, so the state carries over between shows, while a new player starts at its
                // default volume.
                if(isMute){
                    if(player!=null){
                        player.setVolume(0);
                    }
                    iv_mute.setImageResource(R.mipmap.ttt_mute);
                    isMute = false;
                }else {
                    if(player!=null){
                        player.setVolume(1);
                    }

                    iv_mute.setImageResource(R.mipmap.tt_unmute);
                    isMute = true;
                }
            }
        });
        // Starting state before content is known. The video or image branch below sets the
        // visibility it needs.
        tv_fk.setVisibility(View.GONE);
        iv_bg.setVisibility(View.GONE);
        llEndDetail.setVisibility(View.GONE);
        rl_close.setVisibility(View.GONE);

        // The touch listener only records coordinates. It returns false so the same gesture still
        // reaches the onClick below. All touch listeners in a show write the same fields, so a
        // click report carries whichever view last saw DOWN and UP.
        bt_next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取点击的X坐标
                    sc_down_x = event.getRawX() + "";
                    // 获取点击的Y坐标
                    sc_down_y = event.getRawY() + "";

                    down_x = event.getX()+"";

                    down_y = event.getY()+"";

                    downTime = System.currentTimeMillis();
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    sc_up_x = event.getRawX()+"";
                    // 获取点击的Y坐标
                    sc_up_y = event.getRawY()+"";

                    up_x = event.getX()+"";

                    up_y = event.getY()+"";

                }
                return false;
            }
        }) ;
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionListener!=null){
                    interactionListener.onAdClicked();
                }
                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                    // Seconds watched is the duration minus the seconds left. For example, a 30 s
                    // ad with 12 s left stores 18.
                    adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                    Log.e("TAG","down_x="+down_x+"down_y="+down_y+"sc_down_x="+sc_down_x+"sc_down_y="+sc_down_y+"up_x="+up_x+"up_y="+up_y+"sc_up_x="+sc_up_x+"sc_up_y="+sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration(TOTAL_TIME/1000-secondsRemaining+"");
                    upRequstDataBean.setShow_time(System.currentTimeMillis()-exposureTime+"");
                    // ts is the last ACTION_DOWN time in whole seconds and tsm is the same instant
                    // in ms. tsm_end is the moment of the click.
                    upRequstDataBean.setTs(downTime/1000+"");
                    upRequstDataBean.setTsm(downTime+"");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis()+"");
                    AdCommon.getClk(TAG,adResponseBean.getAds().get(0),upRequstDataBean);
                    // registerReceiver runs only from the onNext callback, so progress updates are
                    // listened for only once goToNext reports back.
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                }
            }
        });

        tv_see_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取点击的X坐标
                    sc_down_x = event.getRawX() + "";
                    // 获取点击的Y坐标
                    sc_down_y = event.getRawY() + "";

                    down_x = event.getX()+"";

                    down_y = event.getY()+"";
                    downTime = System.currentTimeMillis();
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    sc_up_x = event.getRawX()+"";
                    // 获取点击的Y坐标
                    sc_up_y = event.getRawY()+"";

                    up_x = event.getX()+"";

                    up_y = event.getY()+"";

                }
                return false;
            }
        }) ;
        tv_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionListener!=null){
                    interactionListener.onAdClicked();
                }
                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                    adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                    Log.e("TAG","down_x="+down_x+"down_y="+down_y+"sc_down_x="+sc_down_x+"sc_down_y="+sc_down_y+"up_x="+up_x+"up_y="+up_y+"sc_up_x="+sc_up_x+"sc_up_y="+sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration(TOTAL_TIME/1000-secondsRemaining+"");
                    upRequstDataBean.setShow_time(System.currentTimeMillis()-exposureTime+"");
                    upRequstDataBean.setTs(downTime/1000+"");
                    upRequstDataBean.setTsm(downTime+"");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis()+"");
                    AdCommon.getClk(TAG,adResponseBean.getAds().get(0),upRequstDataBean);
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                }
            }
        });

        footView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取点击的X坐标
                    sc_down_x = event.getRawX() + "";
                    // 获取点击的Y坐标
                    sc_down_y = event.getRawY() + "";

                    down_x = event.getX()+"";

                    down_y = event.getY()+"";
                    downTime = System.currentTimeMillis();
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    sc_up_x = event.getRawX()+"";
                    // 获取点击的Y坐标
                    sc_up_y = event.getRawY()+"";

                    up_x = event.getX()+"";

                    up_y = event.getY()+"";

                }
                return false;
            }
        }) ;
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionListener!=null){
                    interactionListener.onAdClicked();
                }
                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                    adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                    Log.e("TAG","down_x="+down_x+"down_y="+down_y+"sc_down_x="+sc_down_x+"sc_down_y="+sc_down_y+"up_x="+up_x+"up_y="+up_y+"sc_up_x="+sc_up_x+"sc_up_y="+sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration(TOTAL_TIME/1000-secondsRemaining+"");
                    upRequstDataBean.setShow_time(System.currentTimeMillis()-exposureTime+"");
                    upRequstDataBean.setTs(downTime/1000+"");
                    upRequstDataBean.setTsm(downTime+"");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis()+"");
                    AdCommon.getClk(TAG,adResponseBean.getAds().get(0),upRequstDataBean);
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                }
            }
        });

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before doing anything else. Global layout fires
                // again on every later layout pass, and this makes the exposure check and the
                // impression report run at most once per show.
                footView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                // 获取真实宽高
                int width = footView.getWidth();
                int height = footView.getHeight();
                Log.i(TAG, "真实宽高: " + width + "x" + height);
                // 判断是否达到曝光阈值（例如：宽高都大于屏幕一半）
                boolean isExposedWidth = width > screenWidth / 2;
                boolean isExposedHeight = height > screenHeight / 2;

                if (isExposedWidth && isExposedHeight) {
                    // 满足条件，上报曝光
                    if(interactionListener!=null){
                        interactionListener.onAdExposure();
                    }
                    // exposureTime is the base for show_time in the later click reports.
                    exposureTime = System.currentTimeMillis();
                    if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                        UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                        // The impression carries -999 for all coordinates and 0 for duration, show
                        // time and end time, because no touch is involved.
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
                        upRequstDataBean.setTs(System.currentTimeMillis()/1000+"");
                        upRequstDataBean.setTsm_end("0");
                        upRequstDataBean.setTsm(System.currentTimeMillis()+"");
                        // 曝光上报
                        AdCommon.getImp(TAG,adResponseBean.getAds().get(0),upRequstDataBean);
                    }
                }
            }
        };
        // This is registered before footView is attached at the end of the method, so the first
        // layout after attaching is the one that gets checked.
        footView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);


        // Video takes precedence over images, and only the first ad in the list is ever used. Each
        // branch sends getWin once for the show.
        if (adResponseBean != null
                && adResponseBean.getAds() != null
                && adResponseBean.getAds().size() > 0
                && adResponseBean.getAds().get(0).getAst() != null
                && adResponseBean.getAds().get(0).getAst().getVideo()!=null) {
            playerView.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.GONE);
            llEndDetail.setVisibility(View.GONE);
            tv_time.setVisibility(View.VISIBLE);
            rl_mute.setVisibility(View.VISIBLE);
            tv_fk.setVisibility(View.GONE);
            rl_close.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
            ll_title_right.setVisibility(View.VISIBLE);
            AdCommon.getWin(TAG, adResponseBean.getAds().get(0));// 广告获取上报
            // dur is in seconds and is multiplied as a long. For example, dur 15 gives 15000 ms
            // for the countdown.
            TOTAL_TIME = adResponseBean.getAds().get(0).getAst().getVideo().getDur() * 1000L;
            tv_time.setText(""+adResponseBean.getAds().get(0).getAst().getVideo().getDur());
            // The cover is loaded into the still-hidden iv_bg so it is already in place when
            // onFinish swaps to the end card.
            Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getVideo().getCover()).into(iv_bg);
            // When an icon object is present but has an empty URL, the card goes INVISIBLE so it
            // keeps its space, and the name is still set.
            if(adResponseBean.getAds().get(0).getAst().getIcon()!=null){
                if(!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())){
                    Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivDetailIcon);
                    cvDetailIcon.setVisibility(View.VISIBLE);
                }else {
                    cvDetailIcon.setVisibility(View.INVISIBLE);
                }
                tvDetailName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
                if(!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())){
                    Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivIcon);
                    cvIcon.setVisibility(View.VISIBLE);
                }else {
                    cvIcon.setVisibility(View.INVISIBLE);
                }
                tvName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
            }
            if(adResponseBean.getAds().get(0).getAst().getDesc()!=null){
                tvDetailMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
                tvMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
            }
            if(adResponseBean.getAds().get(0).getAst().getCta()!=null){
                tv_see_detail.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                bt_next.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
            }
            // A new player is built on every show and replaces the field. Only skip and close
            // release it.
            player = new ExoPlayer.Builder(context).build();
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(adResponseBean.getAds().get(0).getAst().getVideo().getUrl());
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // The countdown starts only when the player is ready and actually playing, so
                    // the initial buffering is not counted against the ad time.
                    if (playbackState == Player.STATE_READY && player.isPlaying()) {
                        if(interactionListener!=null){
                            interactionListener.onVideoStart();
                        }
                        if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                            adResponseBean.getAds().get(0).setVideoSecond(0L);
                            AdCommon.getAdStart(TAG,adResponseBean.getAds().get(0));//视频播放事件上报
                        }
                        // The timer runs for the duration from the ad data, not for the player's
                        // own media length. Ticks are one second apart.
                        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division floors, so 29999 ms left reads as 29 and the
                                // label shows one less than the whole seconds still running.
                                secondsRemaining = millisUntilFinished / 1000; // 转换为秒
                                tv_time.setText(""+secondsRemaining);

                                // The half point is the whole-second duration halved and
                                // truncated. A 15 s video gives 7.5, and longValue makes it 7, so
                                // the middle report goes out on the tick where secondsRemaining is
                                // 7. Dividing by 2 always terminates, so divide cannot throw here.
                                if(new BigDecimal(TOTAL_TIME / 1000).divide(new BigDecimal(2)).longValue() == secondsRemaining){
                                    Log.e(TAG,"一半时间："+secondsRemaining);
                                    if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                                        adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                                        AdCommon.getAdMiddle(TAG,adResponseBean.getAds().get(0));//视频播完一半上报
                                    }
                                }
                            }

                            @Override
                            public void onFinish() {
                                // The timer cancels and drops itself here so the field no longer
                                // points at a finished timer.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                if(interactionListener!=null){
                                    interactionListener.onVideoCompleted();
                                }
                                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                                    adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                                    AdCommon.getComplete(TAG,adResponseBean.getAds().get(0));//视频播完上报
                                }
                                // This is the end card. The video is hidden, the cover and detail
                                // block are shown, and only the close control stays on top.
                                playerView.setVisibility(View.GONE);
                                iv_bg.setVisibility(View.VISIBLE);
                                llEndDetail.setVisibility(View.VISIBLE);
                                tv_time.setVisibility(View.GONE);
                                rl_mute.setVisibility(View.GONE);
                                tv_fk.setVisibility(View.GONE);
                                rl_close.setVisibility(View.VISIBLE);
                                rl_bottom.setVisibility(View.GONE);
                                ll_title_right.setVisibility(View.GONE);
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    if(interactionListener!=null){
                        interactionListener.onVideoError(error.toString());
                    }
                }
            });
        } else {
            // This is the image fallback. It needs a non-empty image list and shows only the first
            // image. With neither video nor images, footView is still added, but nothing is filled
            // in and no getWin is sent.
            if (this.adResponseBean != null
                    && this.adResponseBean.getAds() != null
                    && this.adResponseBean.getAds().size() > 0
                    && this.adResponseBean.getAds().get(0).getAst() != null
                    && this.adResponseBean.getAds().get(0).getAst().getImgs() != null
                    && this.adResponseBean.getAds().get(0).getAst().getImgs().size() > 0) {
                playerView.setVisibility(View.GONE);
                iv_bg.setVisibility(View.VISIBLE);
                llEndDetail.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
                rl_mute.setVisibility(View.GONE);
                tv_fk.setVisibility(View.GONE);
                rl_close.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                ll_title_right.setVisibility(View.GONE);
                AdCommon.getWin(TAG, adResponseBean.getAds().get(0));// 广告获取上报
                Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getImgs().get(0).getUrl()).into(iv_bg);
                if(adResponseBean.getAds().get(0).getAst().getIcon()!=null){
                    if(!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())){
                        Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivDetailIcon);
                        cvDetailIcon.setVisibility(View.VISIBLE);
                    }else {
                        cvDetailIcon.setVisibility(View.INVISIBLE);
                    }
                    tvDetailName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
                    if(!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())){
                        Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivIcon);
                        cvIcon.setVisibility(View.VISIBLE);
                    }else {
                        cvIcon.setVisibility(View.INVISIBLE);
                    }
                    tvName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
                }
                if(adResponseBean.getAds().get(0).getAst().getDesc()!=null){
                    tvDetailMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
                    tvMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
                }
                if(adResponseBean.getAds().get(0).getAst().getCta()!=null){
                    tv_see_detail.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                    bt_next.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                }
            }
        }

        // footView is added last, after content and every listener are in place, so the layout
        // listener sees the finished view. startShakeDetection then starts shake detection.
        rootView.addView(footView);
        startShakeDetection();
    }

    /**
     * Same flow as the full-screen version, but the view goes into an AlertDialog sized to 80% of
     * the screen. Close dismisses the dialog, and there is no skip control.
     */
    public void initHalfScreen(){
        secondsRemaining = 0;
        // 创建弹框并加载布局
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        footView = LayoutInflater.from(context).inflate(R.layout.dialog_interstitial, null);
        PlayerView playerView = footView.findViewById(R.id.player_view);

        ImageView iv_bg = footView.findViewById(R.id.iv_bg);
        LinearLayout llEndDetail = footView.findViewById(R.id.ll_end_detail);
        ImageView ivDetailIcon = footView.findViewById(R.id.iv_detail_icon);
        CardView cvDetailIcon = footView.findViewById(R.id.cv_detail_icon);
        TextView tvDetailName = footView.findViewById(R.id.tv_detail_name);
        TextView tvDetailMessage = footView.findViewById(R.id.tv_detail_message);
        TextView tvSeeDetail = footView.findViewById(R.id.tv_see_detail);

        TextView tv_time = footView.findViewById(R.id.tv_time);
        RelativeLayout rl_mute = footView.findViewById(R.id.rl_mute);
        ImageView iv_mute = footView.findViewById(R.id.iv_mute);
        RelativeLayout rl_close = footView.findViewById(R.id.rl_close);
        ImageView ivIcon = footView.findViewById(R.id.iv_icon);
        CardView cvIcon = footView.findViewById(R.id.cv_icon);
        TextView tvName = footView.findViewById(R.id.tv_name);
        TextView tvMessage = footView.findViewById(R.id.tv_message);

        TextView btNext = footView.findViewById(R.id.bt_next);
        RelativeLayout rl_bottom = footView.findViewById(R.id.rl_bottom);
        // 下载进度显示在本次展示的按钮上
        tv_see_detail = tvSeeDetail;
        bt_next = btNext;

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the player is released, the same order as the
                // full-screen close.
                alertDialog.dismiss();
                if(player!=null){
                    player.release();
                    player = null;
                }
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                if(interactionListener!=null){
                    interactionListener.onAdClosed();
                }
                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0 && adResponseBean.getAds().get(0).getClk_action()==1){
                    SensorManagerUtil.unregisterAccelerometer();
                }
            }
        });
        rl_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMute){
                    if(player!=null){
                        player.setVolume(0);
                    }
                    iv_mute.setImageResource(R.mipmap.ttt_mute);
                    isMute = false;
                }else {
                    if(player!=null){
                        player.setVolume(1);
                    }
                    iv_mute.setImageResource(R.mipmap.tt_unmute);
                    isMute = true;
                }
            }
        });

        // The dialog hides views with INVISIBLE rather than GONE, so each hidden view keeps its
        // space. The content keeps its size when switching between video, image and end card.
        iv_bg.setVisibility(View.INVISIBLE);
        llEndDetail.setVisibility(View.INVISIBLE);

        btNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取点击的X坐标
                    sc_down_x = event.getRawX() + "";
                    // 获取点击的Y坐标
                    sc_down_y = event.getRawY() + "";

                    down_x = event.getX()+"";

                    down_y = event.getY()+"";

                    downTime = System.currentTimeMillis();
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    sc_up_x = event.getRawX()+"";
                    // 获取点击的Y坐标
                    sc_up_y = event.getRawY()+"";

                    up_x = event.getX()+"";

                    up_y = event.getY()+"";

                }
                return false;
            }
        }) ;
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionListener!=null){
                    interactionListener.onAdClicked();
                }
                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                    adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                    Log.e("TAG","down_x="+down_x+"down_y="+down_y+"sc_down_x="+sc_down_x+"sc_down_y="+sc_down_y+"up_x="+up_x+"up_y="+up_y+"sc_up_x="+sc_up_x+"sc_up_y="+sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration(TOTAL_TIME/1000-secondsRemaining+"");
                    upRequstDataBean.setShow_time(System.currentTimeMillis()-exposureTime+"");
                    upRequstDataBean.setTs(downTime/1000+"");
                    upRequstDataBean.setTsm(downTime+"");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis()+"");
                    AdCommon.getClk(TAG,adResponseBean.getAds().get(0),upRequstDataBean);
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                }
            }
        });

        tvSeeDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取点击的X坐标
                    sc_down_x = event.getRawX() + "";
                    // 获取点击的Y坐标
                    sc_down_y = event.getRawY() + "";

                    down_x = event.getX()+"";

                    down_y = event.getY()+"";
                    downTime = System.currentTimeMillis();
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    sc_up_x = event.getRawX()+"";
                    // 获取点击的Y坐标
                    sc_up_y = event.getRawY()+"";

                    up_x = event.getX()+"";

                    up_y = event.getY()+"";

                }
                return false;
            }
        }) ;
        tvSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionListener!=null){
                    interactionListener.onAdClicked();
                }
                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                    adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                    Log.e("TAG","down_x="+down_x+"down_y="+down_y+"sc_down_x="+sc_down_x+"sc_down_y="+sc_down_y+"up_x="+up_x+"up_y="+up_y+"sc_up_x="+sc_up_x+"sc_up_y="+sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration(TOTAL_TIME/1000-secondsRemaining+"");
                    upRequstDataBean.setShow_time(System.currentTimeMillis()-exposureTime+"");
                    upRequstDataBean.setTs(downTime/1000+"");
                    upRequstDataBean.setTsm(downTime+"");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis()+"");
                    AdCommon.getClk(TAG,adResponseBean.getAds().get(0),upRequstDataBean);
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                }
            }
        });

        footView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取点击的X坐标
                    sc_down_x = event.getRawX() + "";
                    // 获取点击的Y坐标
                    sc_down_y = event.getRawY() + "";

                    down_x = event.getX()+"";

                    down_y = event.getY()+"";
                    downTime = System.currentTimeMillis();
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    sc_up_x = event.getRawX()+"";
                    // 获取点击的Y坐标
                    sc_up_y = event.getRawY()+"";

                    up_x = event.getX()+"";

                    up_y = event.getY()+"";

                }
                return false;
            }
        }) ;
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interactionListener!=null){
                    interactionListener.onAdClicked();
                }
                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                    adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                    Log.e("TAG","down_x="+down_x+"down_y="+down_y+"sc_down_x="+sc_down_x+"sc_down_y="+sc_down_y+"up_x="+up_x+"up_y="+up_y+"sc_up_x="+sc_up_x+"sc_up_y="+sc_up_y);
                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                    upRequstDataBean.setDown_x(down_x);
                    upRequstDataBean.setDown_Y(down_y);
                    upRequstDataBean.setSc_down_x(sc_down_x);
                    upRequstDataBean.setSc_down_y(sc_down_y);
                    upRequstDataBean.setUp_x(up_x);
                    upRequstDataBean.setUp_y(up_y);
                    upRequstDataBean.setSc_up_x(sc_up_x);
                    upRequstDataBean.setSc_up_y(sc_up_y);
                    upRequstDataBean.setVideo_duration(TOTAL_TIME/1000-secondsRemaining+"");
                    upRequstDataBean.setShow_time(System.currentTimeMillis()-exposureTime+"");
                    upRequstDataBean.setTs(downTime/1000+"");
                    upRequstDataBean.setTsm(downTime+"");
                    upRequstDataBean.setTsm_end(System.currentTimeMillis()+"");
                    AdCommon.getClk(TAG,adResponseBean.getAds().get(0),upRequstDataBean);
                    AdCommon.goToNext(context, adResponseBean.getAds().get(0), new AdCommonListener() {
                        @Override
                        public void onNext() {
                            registerReceiver();
                        }
                    });
                }
            }
        });

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the dialog's later layout passes cannot
                // send a second impression.
                footView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                // 获取真实宽高
                int width = footView.getWidth();
                int height = footView.getHeight();
                Log.i(TAG, "真实宽高: " + width + "x" + height);
                // 判断是否达到曝光阈值（例如：宽高都大于屏幕一半）
                boolean isExposedWidth = width > screenWidth / 2;
                boolean isExposedHeight = height > screenHeight / 2;

                if (isExposedWidth && isExposedHeight) {
                    // 满足条件，上报曝光
                    if(interactionListener!=null){
                        interactionListener.onAdExposure();
                    }
                    exposureTime = System.currentTimeMillis();
                    if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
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
                        upRequstDataBean.setTs(System.currentTimeMillis()/1000+"");
                        upRequstDataBean.setTsm_end("0");
                        upRequstDataBean.setTsm(System.currentTimeMillis()+"");
                        // 曝光上报
                        AdCommon.getImp(TAG, adResponseBean.getAds().get(0),upRequstDataBean);
                    }
                }
            }
        };
        footView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);


        if (adResponseBean != null
                && adResponseBean.getAds() != null
                && adResponseBean.getAds().size() > 0
                && adResponseBean.getAds().get(0).getAst() != null
                && adResponseBean.getAds().get(0).getAst().getVideo()!=null) {
            playerView.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.INVISIBLE);
            llEndDetail.setVisibility(View.INVISIBLE);
            tv_time.setVisibility(View.VISIBLE);
            rl_mute.setVisibility(View.VISIBLE);
            rl_close.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
            AdCommon.getWin(TAG, adResponseBean.getAds().get(0));// 广告获取上报
            TOTAL_TIME = adResponseBean.getAds().get(0).getAst().getVideo().getDur() * 1000L;
            // Same duration source as TOTAL_TIME above. The label shows the whole seconds from the
            // ad data.
            AdBean.AdVideo video = adResponseBean.getAds().get(0).getAst().getVideo();
            tv_time.setText(""+video.getDur());
            Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getVideo().getCover()).into(iv_bg);
            if(adResponseBean.getAds().get(0).getAst().getIcon()!=null){
                if(!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())){
                    Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivDetailIcon);
                    cvDetailIcon.setVisibility(View.VISIBLE);
                }else {
                    cvDetailIcon.setVisibility(View.INVISIBLE);
                }
                tvDetailName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
                if(!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())){
                    Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivIcon);
                    cvIcon.setVisibility(View.VISIBLE);
                }else {
                    cvIcon.setVisibility(View.INVISIBLE);
                }
                tvName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
            }
            if(adResponseBean.getAds().get(0).getAst().getDesc()!=null){
                tvDetailMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
                tvMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
            }
            if(adResponseBean.getAds().get(0).getAst().getCta()!=null){
                tvSeeDetail.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                btNext.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
            }
            player = new ExoPlayer.Builder(context).build();
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(adResponseBean.getAds().get(0).getAst().getVideo().getUrl());
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (playbackState == Player.STATE_READY && player.isPlaying()) {
                        if(interactionListener!=null){
                            interactionListener.onVideoStart();
                        }
                        if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                            adResponseBean.getAds().get(0).setVideoSecond(0L);
                            AdCommon.getAdStart(TAG,adResponseBean.getAds().get(0));//视频播放事件上报
                        }
                        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                secondsRemaining = millisUntilFinished / 1000; // 转换为秒
                                tv_time.setText(""+secondsRemaining);
                                if(new BigDecimal(TOTAL_TIME / 1000).divide(new BigDecimal(2)).longValue() == secondsRemaining){
                                    Log.e(TAG,"一半时间："+secondsRemaining);
                                    if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                                        adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                                        AdCommon.getAdMiddle(TAG,adResponseBean.getAds().get(0));//视频播完一半上报
                                    }
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                if(interactionListener!=null){
                                    interactionListener.onVideoCompleted();
                                }
                                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                                    adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                                    AdCommon.getComplete(TAG,adResponseBean.getAds().get(0));//视频播完上报
                                }
                                playerView.setVisibility(View.INVISIBLE);
                                iv_bg.setVisibility(View.VISIBLE);
                                llEndDetail.setVisibility(View.VISIBLE);
                                tv_time.setVisibility(View.INVISIBLE);
                                rl_mute.setVisibility(View.INVISIBLE);
                                rl_close.setVisibility(View.VISIBLE);
                                rl_bottom.setVisibility(View.INVISIBLE);
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    if(interactionListener!=null){
                        interactionListener.onVideoError(error.toString());
                    }
                }
            });
        }else {
            if (this.adResponseBean != null
                    && this.adResponseBean.getAds() != null
                    && this.adResponseBean.getAds().size() > 0
                    && this.adResponseBean.getAds().get(0).getAst() != null
                    && this.adResponseBean.getAds().get(0).getAst().getImgs() != null
                    && this.adResponseBean.getAds().get(0).getAst().getImgs().size() > 0) {
                playerView.setVisibility(View.INVISIBLE);
                iv_bg.setVisibility(View.VISIBLE);
                llEndDetail.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.INVISIBLE);
                rl_mute.setVisibility(View.INVISIBLE);
                rl_close.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                AdCommon.getWin(TAG, adResponseBean.getAds().get(0));// 广告获取上报
                Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getImgs().get(0).getUrl()).into(iv_bg);
                if(adResponseBean.getAds().get(0).getAst().getIcon()!=null){
                    if(!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())){
                        Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivDetailIcon);
                        cvDetailIcon.setVisibility(View.VISIBLE);
                    }else {
                        cvDetailIcon.setVisibility(View.INVISIBLE);
                    }
                    tvDetailName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
                    if(!TextUtils.isEmpty(adResponseBean.getAds().get(0).getAst().getIcon().getUrl())){
                        Glide.with(context).load(adResponseBean.getAds().get(0).getAst().getIcon().getUrl()).into(ivIcon);
                        cvIcon.setVisibility(View.VISIBLE);
                    }else {
                        cvIcon.setVisibility(View.INVISIBLE);
                    }
                    tvName.setText(adResponseBean.getAds().get(0).getAst().getIcon().getName());
                }
                if(adResponseBean.getAds().get(0).getAst().getDesc()!=null){
                    tvDetailMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
                    tvMessage.setText(adResponseBean.getAds().get(0).getAst().getDesc().getTxt());
                }
                if(adResponseBean.getAds().get(0).getAst().getCta()!=null){
                    tvSeeDetail.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                    btNext.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                }
            }
        }

        // 设置弹框视图
        alertDialog.setView(footView, 0, 0, 0, 0); // 设置内边距为0
        // 计算80%的屏幕宽高
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The dialog takes 80% of each screen side, truncated to int. A 1080×2400 display gives an
        // 864×1920 window, which clears the half-screen exposure threshold on both sides.
        int width = (int) (displayMetrics.widthPixels * 0.8);
        int height = (int) (displayMetrics.heightPixels * 0.8);
        // 显示弹框
        alertDialog.show();

        // 设置弹框尺寸
        Window window = alertDialog.getWindow();
        // The window is sized after show(), once the dialog window has been set up. If getWindow
        // returns null, the dialog keeps its default size and background.
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);// 居中显示
        }
        startShakeDetection();
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    /**
     * A null check keeps a single receiver, so repeated clicks do not register it twice.
     */
    private void registerReceiver() {
        if(downloadProcessReceiver==null){
            downloadProcessReceiver = new DownloadProcessReceiver();
            IntentFilter filter = new IntentFilter("ACTION_DATA_READY");
            context.registerReceiver(downloadProcessReceiver, filter);
        }
    }

    /**
     * If unregistering throws, the field stays set, and registerReceiver will not register again
     * for this instance. This method is public so the host can call it when the activity goes
     * away.
     */
    public void unregisterReceiver(){
        if(downloadProcessReceiver!=null){
            try {
                context.unregisterReceiver(downloadProcessReceiver);
                downloadProcessReceiver = null;
            } catch (Exception e) {
                Log.e(TAG, "unregisterReceiver error", e);
            }
        }
    }

    private class DownloadProcessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int type = intent.getIntExtra("type", 0);
                // type 1 carries a progress value in the "process" long extra, shown as a
                // percentage. Any other type, including a missing one that reads as 0, restores
                // the CTA text and stops listening.
                if (type == 1) {
                    // These are the buttons of the current show, full screen or dialog.
                    tv_see_detail.setText("正在下载" + intent.getLongExtra("process", 0) + "%");
                    bt_next.setText("正在下载" + intent.getLongExtra("process", 0) + "%");
                } else {
                    // This checks the ad list but not the bean itself. It relies on the bean
                    // having been set before any click could register this receiver.
                    if(adResponseBean.getAds()!=null&&adResponseBean.getAds().size()>0&&adResponseBean.getAds().get(0).getAst()!=null &&adResponseBean.getAds().get(0).getAst().getCta()!=null){
                        tv_see_detail.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                        bt_next.setText(adResponseBean.getAds().get(0).getAst().getCta().getTxt());
                    }
                    unregisterReceiver();
                }

            }
        }
    }

    /**
     * Stores the screen size in pixels for the exposure threshold. Only initFullScreen calls it.
     */
    public void getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    public String getEcpm() {
        // Returns the first ad's price as a string, or an empty string when there is no ad.
        if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
            return adResponseBean.getAds().get(0).getPrice()+"";
        }
        return "";
    }


    // 摇一摇点击：加速度超过阈值时按点击上报并跳转
    public void startShakeDetection() {
        // Shake clicks are active only when the first ad's clk_action is 1. The threshold is
        // replaced by that ad's clk_action_value, so it can differ on each show.
        if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0 && adResponseBean.getAds().get(0).getClk_action()==1){
            SHAKE_THRESHOLD = adResponseBean.getAds().get(0).getClk_action_value();
            Log.d("MotionDetector", "浮点值: " + SHAKE_THRESHOLD);
            SensorManagerUtil.registerAccelerometer(context, new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];

                        long curTime = System.currentTimeMillis();
                        // At most one shake click per SHAKE_TIMEOUT ms. lastShakeTime only moves
                        // when a shake is accepted, so readings inside the window are dropped
                        // rather than queued.
                        if ((curTime - lastShakeTime) > SHAKE_TIMEOUT) {
                            // Each axis is compared on its own, and accelerometer readings include
                            // gravity, about 9.8 m/s² on the axis facing down. With the default of
                            // 10, a phone lying flat already reads about 9.8 on z, so little extra
                            // motion crosses the threshold. A threshold below about 9.8 fires
                            // while the device is at rest.
                            if (Math.abs(x) > SHAKE_THRESHOLD || Math.abs(y) > SHAKE_THRESHOLD || Math.abs(z) > SHAKE_THRESHOLD) {
                                lastShakeTime = curTime;
                                Log.d("MotionDetector", "设备正在移动，加速度变化: ");
                                if(interactionListener!=null){
                                    interactionListener.onAdClicked();
                                }
                                if(adResponseBean!=null && adResponseBean.getAds()!=null && adResponseBean.getAds().size()>0){
                                    adResponseBean.getAds().get(0).setVideoSecond(TOTAL_TIME/1000-secondsRemaining);
                                    UpRequstDataBean upRequstDataBean = new UpRequstDataBean();
                                    // -999 in every coordinate field marks a click that came from
                                    // no touch.
                                    upRequstDataBean.setDown_x("-999");
                                    upRequstDataBean.setDown_Y("-999");
                                    upRequstDataBean.setSc_down_x("-999");
                                    upRequstDataBean.setSc_down_y("-999");
                                    upRequstDataBean.setUp_x("-999");
                                    upRequstDataBean.setUp_y("-999");
                                    upRequstDataBean.setSc_up_x("-999");
                                    upRequstDataBean.setSc_up_y("-999");
                                    upRequstDataBean.setVideo_duration(TOTAL_TIME/1000-secondsRemaining+"");
                                    upRequstDataBean.setShow_time(System.currentTimeMillis()-exposureTime+"");
                                    // ts and tsm are the time of the shake.
                                    upRequstDataBean.setTs(curTime/1000+"");
                                    upRequstDataBean.setTsm(curTime+"");
                                    upRequstDataBean.setTsm_end(System.currentTimeMillis()+"");
                                    AdCommon.getClk(TAG,adResponseBean.getAds().get(0),upRequstDataBean);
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
}
