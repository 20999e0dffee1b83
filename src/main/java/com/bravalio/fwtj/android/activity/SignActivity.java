/*
 * Drives a daily sign-in screen: it fetches the user's seven-day sign-in state, draws one tappable
 * cell per day, and lets the user claim today's points after a rewarded ad. A server response
 * flows from requestSignInfo through bindSignData into renderDays. Tapping today's cell starts the
 * chain initRewardAd, loadRewardAd, rewardAd, and then either the reward callback or the err
 * fallback, which both end in startDrawIfPossible. That method posts the claim, re-fetches the
 * state and shows a success dialog. A native feed ad loads independently into a frame. The flags
 * isSign and isRewardFlowRunning are shared across these callbacks so each day is claimed at most
 * once.
 */
package com.bravalio.fwtj.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrino.sdk.AdLoadListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.utils.CommonUtil;
import com.google.gson.Gson;
import com.garvevel.sdk.utils.JsonUtils;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.ads.AdFunction;
import com.bravalio.fwtj.android.bean.RewardBean;
import com.bravalio.fwtj.android.bean.SignInfoBean;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.utils.SpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;
import com.bravalio.fwtj.android.view.SplashDefaultAdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SignActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvSignDays;
    private TextView tvMysterySub;
    private TextView tvSignCount;
    private TextView tvTodayReward;
    private LinearLayout llSignDays;
    private FrameLayout flAd;
    private LoadingDialog loadingDialog;

    /**
     * True once the server reports today as signed or a claim succeeds; the day-cell click handler
     * checks it to refuse a second claim.
     */
    private boolean isSign = false;
    /**
     * Set when the user taps today's cell and cleared when the claim request finishes or the ad
     * closes before any claim began; while true, further taps are ignored.
     */
    private boolean isRewardFlowRunning = false;
    /**
     * Fallback view shown by err when no rewarded ad can be played; its completion still leads to
     * the reward claim.
     */
    private SplashDefaultAdView default_ad_view;

    /**
     * Views must be looked up before listeners are attached and before the sign-info request,
     * whose callback writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initViews();
        setListeners();
        requestSignInfo();
        initAd();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tvSignDays = findViewById(R.id.tv_sign_days);
        tvMysterySub = findViewById(R.id.tv_mystery_sub);
        tvSignCount = findViewById(R.id.tv_sign_count);
        tvTodayReward = findViewById(R.id.tv_today_reward);
        llSignDays = findViewById(R.id.ll_sign_days);
        flAd = findViewById(R.id.fl_ad);
        default_ad_view = findViewById(R.id.default_ad_view);

    }

    private void setListeners() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Loads the sign-in state with no query parameters. Both callbacks hop to the UI thread before
     * touching views. A non-200 code or missing data shows the server message, if any, and leaves
     * the screen unchanged. Parse errors are only printed.
     */
    private void requestSignInfo() {
        HttpUtils.get(DataManager.url + DataManager.signInInfo, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SignInfoBean bean = new Gson().fromJson(response, SignInfoBean.class);
                            if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
                                if (bean != null) {
                                    ToastUtil.toast(SignActivity.this, bean.getMessage());
                                }
                                return;
                            }
                            bindSignData(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toast(SignActivity.this, error);
                    }
                });
            }
        });
    }

    /**
     * Converts the nullable server fields into screen text, treating each null Boolean as false.
     * The loop counts signed days, takes the day index of the mystery item (the last one wins),
     * and takes today's reward points. If no item is marked mystery, the remaining count is
     * measured against day 7.
     */
    private void bindSignData(SignInfoBean.Data data) {
        isSign = data.getTodaySigned() != null && data.getTodaySigned();
        tvSignDays.setText(String.valueOf(data.getContinuousSignDays() == null ? 0 : data.getContinuousSignDays()));
        int signedCount = 0;
        int mysteryDay = 7;
        int todayReward = 0;
        List<SignInfoBean.DayReward> list = data.getSevenDayRewardList();
        if (list != null) {
            for (SignInfoBean.DayReward item : list) {
                if (item == null) {
                    continue;
                }
                if (item.getSigned() != null && item.getSigned()) {
                    signedCount++;
                }
                if (item.getIsMystery() != null && item.getIsMystery() && item.getDayIndex() != null) {
                    mysteryDay = item.getDayIndex();
                }
                if (item.getIsToday() != null && item.getIsToday() && item.getRewardPoint() != null) {
                    todayReward = item.getRewardPoint();
                }
            }
        }
        // Clamped at zero so extra signed days never show a negative count. For example, mystery
        // day 7 with 3 signed days shows 4; with 9 signed days it shows 0.
        int mysterySub = Math.max(mysteryDay - signedCount, 0);
        tvMysterySub.setText("再签" + mysterySub + "天可获得");
        tvSignCount.setText(signedCount + "次数");
        String rewardText = "今日签到+" + todayReward + "积分";
        SpannableString spannableString = new SpannableString(rewardText);
        // The prefix before the number is four characters plus "+", so the digits start at index
        // 5. With a reward of 20, the span covers indices 5 to 7 and colours only "20".
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_e8442e)),
                5,
                5 + String.valueOf(todayReward).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvTodayReward.setText(spannableString);
        renderDays(list);
    }

    /**
     * Rebuilds the day row from scratch. Clearing it first keeps the refresh after a successful
     * claim from appending a second set of cells. Items without a day index are skipped.
     */
    private void renderDays(List<SignInfoBean.DayReward> list) {
        llSignDays.removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (SignInfoBean.DayReward dayReward : list) {
            if (dayReward == null || dayReward.getDayIndex() == null) {
                continue;
            }
            int dayIndex = dayReward.getDayIndex();
            boolean isToday = dayReward.getIsToday() != null && dayReward.getIsToday();
            boolean isSigned = dayReward.getSigned() != null && dayReward.getSigned();
            boolean isMystery = dayReward.getIsMystery() != null && dayReward.getIsMystery();

            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, dp(10), 0, dp(8));

            // A zero width with weight 1 makes the cells share the row width equally, whatever the
            // number of days.
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                    0,
                    dp(92),
                    1
            );
            // Only day 1 sits flush at the top; the other days get a 12dp top margin, which
            // staggers the row.
            cellParams.setMargins(dp(3), dayIndex == 1 ? 0 : dp(12), dp(3), 0);
            cell.setLayoutParams(cellParams);
            cell.setBackgroundResource(isSigned || isToday ? R.drawable.bg_sign_cell_active : R.drawable.bg_sign_cell_normal);

            TextView day = new TextView(this);
            day.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            day.setGravity(Gravity.CENTER_HORIZONTAL);
            day.setTextSize(11);
            day.setTextColor(0xFF666666);
            day.setText(isMystery ? "大奖" : ("第" + dayIndex + "天"));
            cell.addView(day);

            // The mystery day shows a gift image in place of the numbered circle. Other days show
            // a check mark if signed, or else the day number, drawn in a darker colour for today.
            if (isMystery) {
                ImageView gift = new ImageView(this);
                LinearLayout.LayoutParams giftParams = new LinearLayout.LayoutParams(
                        dp(26),
                        dp(26)
                );
                giftParams.topMargin = dp(6);
                gift.setLayoutParams(giftParams);
                gift.setImageResource(R.mipmap.ic_sign_2);
                cell.addView(gift);
            } else {
                FrameLayout circleContainer = new FrameLayout(this);
                LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(
                        dp(30),
                        dp(30)
                );
                circleParams.topMargin = dp(6);
                circleContainer.setLayoutParams(circleParams);
                circleContainer.setBackgroundResource(isSigned || isToday ? R.drawable.bg_sign_circle_active : R.drawable.bg_sign_circle_normal);

                if (isSigned) {
                    ImageView check = new ImageView(this);
                    check.setLayoutParams(new FrameLayout.LayoutParams(
                            dp(18),
                            dp(18),
                            Gravity.CENTER
                    ));
                    check.setImageResource(R.drawable.ic_check_brown);
                    circleContainer.addView(check);
                } else {
                    TextView number = new TextView(this);
                    number.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                    ));
                    number.setTextSize(13);
                    number.getPaint().setFakeBoldText(true);
                    number.setTextColor(isToday ? 0xFF8B6B3D : 0xFFFFFFFF);
                    number.setText(String.valueOf(dayIndex));
                    circleContainer.addView(number);
                }
                cell.addView(circleContainer);
            }

            // The status line is always added with a fixed 14dp height, even when it has no text,
            // so every cell keeps the same inner layout.
            TextView status = new TextView(this);
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            statusParams.topMargin = dp(4);
            statusParams.height = dp(14);
            status.setLayoutParams(statusParams);
            if (isToday && !isSigned) {
                status.setTextSize(10);
                status.setTextColor(getResources().getColor(R.color.color_e8442e));
                status.setText("签到");
            }
            cell.addView(status);
            // Only today's unsigned cell gets a click handler, so past or future days can never
            // start a claim.
            if (isToday && !isSigned) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Re-checks both flags at click time because the cell may outlive a claim
                        // that has already finished or is still in progress.
                        if (isSign || isRewardFlowRunning) {
                            return;
                        }

                        isRewardFlowRunning = true;
                        initRewardAd();
                    }
                });
            }

            llSignDays.addView(cell);
        }
    }

    /**
     * Converts dp to pixels, rounding half up. At density 2.75, dp(10) gives 27.5 + 0.5 = 28
     * pixels.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Finds the slot id whose config key is the sign-in native entry, stopping at the first match.
     * When the shared config list is null or empty, no feed ad is requested at all.
     */
    public void initAd() {
        String AdUnitId = "";

        if (CommonData.adConfigList != null && CommonData.adConfigList.size() > 0) {

            for (int i = 0; i < CommonData.adConfigList.size(); i++) {
                if ("sign_in_native_ad".equals(CommonData.adConfigList.get(i).getConfigKey())) {
                    AdUnitId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
        } else {
            return;
        }

        loadFeedAd(AdUnitId);
    }

    /**
     * Uses the process-wide CommonData.isAdInit flag so the SDK is initialised only once. On an
     * init failure the feed ad is simply not shown and nothing is retried here.
     */
    public void loadFeedAd(String adslotid) {
        if (CommonData.isAdInit) {
            feedAd(adslotid);
        } else {
            AdFunction.initSDk(getApplication(), this, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonData.isAdInit = true;
                    Log.e("ads", "广告初始化成功");

                    feedAd(adslotid);

                }

                @Override
                public void onFail(String errorMessage) {
                    CommonData.isAdInit = false;
                    Log.e("ads", "广告初始化失败" + errorMessage);

                }
            });
        }


    }

    /**
     * One generated pid is shared by the load and show calls so their callbacks refer to the same
     * request. A loaded ad is shown straight into flAd, and every show callback only logs.
     */
    public void feedAd(String adslotid) {
        String pid = CommonUtil.generatePid();
        AdFunction.loadFeedAd(SignActivity.this, pid, flAd, adslotid, new AdLoadListener() {
            @Override
            public void onAdLoaded(String adInfo) {


                //加载成功->展示。
                AdFunction.showAd(SignActivity.this, pid, flAd, adInfo, new AdShowListener() {

                    @Override
                    public void onRewardAdPlayStart(String pid) {
                        Log.e("ads", "广告开始播放" + pid);
                    }

                    @Override
                    public void onRewardAdPlayEnd(String pid) {
                        Log.e("ads", "广告播放完成" + pid);
                    }

                    @Override
                    public void onRewardAdRewarded(String pid) {
                        Log.e("ads", "广告获取奖励" + pid);
                    }

                    @Override
                    public void onAdShown(String pid) {
                        Log.e("ads", "广告曝光" + pid);
                    }

                    @Override
                    public void onAdClicked(String pid) {
                        Log.e("ads", "广告点击" + pid);
                    }


                    @Override
                    public void onAdClosed(String pid) {
                        Log.e("ads", "广告关闭" + pid);
                    }

                    @Override
                    public void onAdShowFailed(String pid, String errorMessage) {
                        Log.e("ads", "广告曝光失败" + pid + errorMessage);
                    }

                    @Override
                    public void onSkippedAd(String pid) {
                        Log.e("ads", "广告跳过" + pid);
                    }

                    @Override
                    public void onAdExposure(String pid) {
                        Log.e("ads", "广告曝光" + pid);
                    }


                });
            }


            @Override
            public void onAdFailed(String errorCode, String errorMessage) {
                Log.e("ads", "广告加载失败：" + errorCode + errorMessage);
            }
        });


    }

    /**
     * Looks up the rewarded-video slot id the same way initAd does. Unlike the feed ad, a missing
     * config does not end silently: it goes to err, which still ends in the reward claim.
     */
    public void initRewardAd() {
        if (CommonData.adConfigList != null && CommonData.adConfigList.size() > 0) {
            String AdUnitId = "";
            for (int i = 0; i < CommonData.adConfigList.size(); i++) {
                if ("motivate_video_check_ad".equals(CommonData.adConfigList.get(i).getConfigKey())) {
                    AdUnitId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
            loadRewardAd(AdUnitId);
        } else {
            err(); // 如果配置列表为空，也要处理错误
        }
    }

    /**
     * Mirrors loadFeedAd, except that an init failure routes to err so the user can still claim.
     */
    public void loadRewardAd(String adslotid) {
        if (CommonData.isAdInit) {
            rewardAd(adslotid);
        } else {
            AdFunction.initSDk(getApplication(), this, new InitListener() {
                @Override
                public void onSuccess() {
                    CommonData.isAdInit = true;
                    Log.e("ads", "广告初始化成功");
                    rewardAd(adslotid);
                }

                @Override
                public void onFail(String errorMessage) {
                    CommonData.isAdInit = false;
                    Log.e("ads", "广告初始化失败" + errorMessage);
                    err();
                }
            });
        }
    }

    /**
     * Shows a cancelable loading dialog until the ad either loads or fails. The one-element array
     * lets the anonymous listeners mutate a flag that the enclosing method captures. The flag
     * records whether a claim path has already been triggered for this ad.
     */
    public void rewardAd(String adslotid) {

        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();

        String pid = CommonUtil.generatePid();

        final boolean[] claimStarted = {false};
        // 请求广告
        AdFunction.loadRewardAd(this, pid, adslotid, new AdLoadListener() {
            @Override
            public void onAdLoaded(String adInfo) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // A null container is passed here, unlike the feed ad, which is shown inside flAd.
                AdFunction.showAd(SignActivity.this, pid, null, adInfo, new AdShowListener() {

                    @Override
                    public void onRewardAdPlayStart(String pid) {
                        Log.e("ads", "广告开始播放" + pid);
                    }

                    @Override
                    public void onRewardAdPlayEnd(String pid) {
                        Log.e("ads", "广告播放完成" + pid);
                    }

                    @Override
                    public void onRewardAdRewarded(String pid) {

                        Log.e("ads", "广告获取奖励" + pid);

                        // Marked before claiming so that the later onAdClosed does not clear
                        // isRewardFlowRunning while the claim request is still in flight.
                        claimStarted[0] = true;
                        startDrawIfPossible();


                    }

                    @Override
                    public void onAdShown(String pid) {
                        Log.e("ads", "广告曝光" + pid);
                    }

                    @Override
                    public void onAdClicked(String pid) {
                        Log.e("ads", "广告点击" + pid);
                    }

                    @Override
                    public void onAdClosed(String pid) {
                        Log.e("ads", "广告关闭" + pid);
                        // Closing the ad without earning the reward ends the flow, which lets the
                        // user tap today's cell again.
                        if (!claimStarted[0]) {
                            isRewardFlowRunning = false;
                        }
                    }

                    @Override
                    public void onAdShowFailed(String pid, String errorMessage) {
                        Log.e("ads", "广告曝光失败" + pid + errorMessage);
                        // A show failure is treated like a missing ad: the flag is set so that a
                        // later close does not reset the flow, and err takes over the claim.
                        claimStarted[0] = true;
                        err();
                    }

                    @Override
                    public void onSkippedAd(String pid) {
                        Log.e("ads", "广告跳过" + pid);
                    }

                    @Override
                    public void onAdExposure(String pid) {
                        Log.e("ads", "广告曝光" + pid);
                    }


                });

            }

            @Override
            public void onAdFailed(String errorCode, String errorMessage) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Log.e("ads", "广告加载失败：" + errorCode + errorMessage);
                err();
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from SDK and load-failure callbacks. It runs
     * the fallback view, and when that view completes it hides the view and claims the reward. A
     * failed or unavailable ad therefore does not block the day's sign-in.
     */
    public void err() {
        runOnUiThread(() -> {
            default_ad_view.setVisibility(View.VISIBLE);  // 显示
            default_ad_view.start();

            default_ad_view.setOnCompleteListener(new SplashDefaultAdView.OnCompleteListener() {
                @Override
                public void onComplete() {

                    default_ad_view.setVisibility(View.GONE);
                    startDrawIfPossible();

                }
            });

        });

    }

    /**
     * Makes no check of its own before posting the claim. The caller paths above guard against
     * repeats through isSign, isRewardFlowRunning and claimStarted. It replaces the loadingDialog
     * field with a new dialog and posts a JSON body whose only field is type set to sign_in.
     */
    public void startDrawIfPossible() {

        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        loadingDialog.show();


        String url = DataManager.url + DataManager.getReward;

        Map<String, Object> map = new HashMap<>();
        map.put("type", "sign_in");

        String myjson = JsonUtils.mapToJsonString(map);
        HttpUtils.postJson(url, myjson, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                // The flow flag is cleared before parsing, so even an unparsable or rejected
                // response lets the user tap again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isRewardFlowRunning = false;
                        try {

                            RewardBean bean = new Gson().fromJson(json, RewardBean.class);
                            if (bean == null) {
                                return;
                            }
                            // On success the method marks today as signed both in memory and in
                            // preferences under a date-stamped key. It re-fetches the sign-in
                            // state so renderDays redraws the row with today checked, then shows
                            // the points that the server actually granted.
                            if (bean.getCode() == 200 && bean.getData() != null) {
                                isSign = true;
                                SpUtils.putBoolean(todayKey("task_sign_done"), true);
                                requestSignInfo();
                                showSignDialog(bean.getData().getRewardPoint());
                            } else {
                                ToastUtil.toast(SignActivity.this, bean.getMessage());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.toast(SignActivity.this, "" + e);
                        }
                    }
                });

            }

            @Override
            public void onFailure(String errorMsg) {
                isRewardFlowRunning = false;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                ToastUtil.toast(SignActivity.this, errorMsg);
            }
        });
    }

    /**
     * The dialog window is made transparent and full-screen so that the layout's own root fills
     * the screen; tapping that root anywhere closes the dialog.
     */
    private void showSignDialog(int rewardPoint) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_sign_success);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            params.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
        TextView tvRewardPoint = dialog.findViewById(R.id.tv_reward_point);
        tvRewardPoint.setText("+" + rewardPoint);
        dialog.findViewById(R.id.fl_dialog_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Appends the device's current local date as an eight-digit yyyyMMdd string. A flag stored
     * under this key therefore applies to one calendar day only, and the next day reads a
     * different key.
     */
    private String todayKey(String prefix) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return prefix + "_" + sdf.format(new Date());
    }

}
