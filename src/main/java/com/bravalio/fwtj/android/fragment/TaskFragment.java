/*
 * Builds a task screen with a daily sign-in card, a list of active reward tasks fetched from the
 * server, two native ad slots and an icon ad. onCreateView inflates the layout, binds the views
 * and starts the sign-in and task-list requests. onResume asks for sign-in info again, redraws the
 * list and reloads the ads. Network callbacks parse JSON with Gson into the fields todaySigned,
 * signDays and taskItems, then switch to the UI thread to redraw. Tapping a task that is under its
 * daily limit starts a reward video; when a reward is granted, or when the fallback animation
 * ends, a claim is posted, the shared daily counter is increased and a points dialog is shown.
 */
package com.bravalio.fwtj.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrino.sdk.AdLoadListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.utils.CommonUtil;
import com.google.gson.Gson;
import com.garvevel.sdk.utils.JsonUtils;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.SignActivity;
import com.bravalio.fwtj.android.ads.AdFunction;
import com.bravalio.fwtj.android.bean.RewardBean;
import com.bravalio.fwtj.android.bean.SignInfoBean;
import com.bravalio.fwtj.android.bean.TaskListBean;
import com.bravalio.fwtj.android.dialog.LoadingDialog;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.CommonData;
import com.bravalio.fwtj.android.utils.ToastUtil;
import com.bravalio.fwtj.android.view.SplashDefaultAdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TaskFragment extends Fragment {
    private View rootView;
    private LoadingDialog loadingDialog;
    private TextView tvTaskSignTitle;
    private TextView tvTaskSignSub;
    private TextView tvTaskSignState;
    private LinearLayout llTaskList;

    /**
     * Filled by requestSignInfo and read by refreshSignState. The card shows these defaults until
     * the first successful response arrives.
     */
    private boolean todaySigned = false;
    private int signDays = 0;
    /**
     * Null until requestTaskList succeeds. renderTaskList treats null the same as an empty list.
     */
    private List<TaskListBean.TaskItem> taskItems;

    /**
     * fl_task_ad and fl_task_ad2 each get their own feed ad from initAd, and fl_ad_icon is the
     * container that iconAd fills.
     */
    private FrameLayout fl_ad_icon,fl_task_ad, fl_task_ad2;
    /**
     * Fallback animation that err shows when no reward video can be played. When it completes, the
     * reward is still claimed.
     */
    private SplashDefaultAdView default_ad_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task, container, false);
        initViews(rootView);
        setListeners();
        // The two requests run independently, and each one redraws only its own part of the
        // screen.
        requestSignInfo();
        requestTaskList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreateView, so the first display asks for sign-in info
        // twice. Asking again here picks up a sign-in made in SignActivity after the user returns.
        requestSignInfo();
        // Redraws the rows with the current shared task count, so a count changed elsewhere shows
        // up on return.
        renderTaskList();
        // Each resume starts new ad loads into the same containers.
        initAd(fl_task_ad);
        initAd(fl_task_ad2);
        initIconAd();
    }

    /**
     * Views are looked up once here. Later methods use these fields without null checks, except
     * renderTaskList.
     */
    private void initViews(View v) {
        tvTaskSignTitle = v.findViewById(R.id.tv_task_sign_title);
        tvTaskSignSub = v.findViewById(R.id.tv_task_sign_sub);
        tvTaskSignState = v.findViewById(R.id.tv_task_sign_state);
        llTaskList = v.findViewById(R.id.ll_task_list);

        fl_task_ad = v.findViewById(R.id.fl_task_ad);
        fl_task_ad2 = v.findViewById(R.id.fl_task_ad2);

        default_ad_view = v.findViewById(R.id.default_ad_view);

        fl_ad_icon = v.findViewById(R.id.fl_ad_icon);
    }

    private void setListeners() {
        View signView = rootView.findViewById(R.id.ll_task_sign);
        signView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign card only opens SignActivity; the card's text is refreshed by
                // requestSignInfo in onResume when the user comes back.
                startActivity(new Intent(requireContext(), SignActivity.class));
            }
        });

    }

    // ====================================================
    // 签到信息：读取今日签到状态与连续签到天数
    // ====================================================
    private void requestSignInfo() {
        // The callback can arrive after the fragment has been detached, which is why the result is
        // checked with isAdded and posted to the UI thread before any view is touched.
        HttpUtils.get(DataManager.url + DataManager.signInInfo, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // requireActivity would throw if the fragment is no longer added, so a late
                // response is dropped.
                if (!isAdded()) return;
                try {
                    SignInfoBean bean = new Gson().fromJson(json, SignInfoBean.class);
                    // A non-200 code or missing data leaves the previous values and the current
                    // text unchanged.
                    if (bean == null || bean.getCode() != 200 || bean.getData() == null) return;
                    // A null todaySigned counts as not signed, and a null day count becomes 0.
                    todaySigned = bean.getData().getTodaySigned() != null && bean.getData().getTodaySigned();
                    signDays = bean.getData().getContinuousSignDays() == null ? 0 : bean.getData().getContinuousSignDays();

                    // Checked again because the fragment can be removed between parsing and
                    // posting to the UI thread.
                    if (isAdded()) {
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshSignState();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    // ====================================================
    // 平台任务清单：从接口读取并展示
    // ====================================================
    private void requestTaskList() {
        HttpUtils.get(DataManager.url + DataManager.taskList, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                if (!isAdded()) return;
                try {
                    TaskListBean bean = new Gson().fromJson(json, TaskListBean.class);
                    if (bean == null || bean.getCode() != 200 || bean.getData() == null) return;
                    // The list may itself be null. renderTaskList clears the rows and stops in
                    // that case.
                    taskItems = bean.getData().getTaskList();
                    if (isAdded()) {
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderTaskList();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private void renderTaskList() {
        // Returns early when the view has not been created yet or the fragment is detached,
        // because buildTaskItem needs requireContext.
        if (!isAdded() || llTaskList == null) return;
        // Rows are cleared first so repeated renders never stack duplicate rows, and a null or
        // empty list leaves the section empty.
        llTaskList.removeAllViews();
        if (taskItems == null || taskItems.isEmpty()) return;

        // One counter from the cached user info is shared by every row, so all tasks show the same
        // count for today.
        int todayCount = DataManager.userInfoBean.getUserInfo().getTodayTaskNum();

        for (TaskListBean.TaskItem item : taskItems) {
            // Only items whose status is 1 get a row; null items and null statuses are skipped.
            if (item == null || item.getStatus() == null || item.getStatus() != 1) {
                continue;
            }
            llTaskList.addView(buildTaskItem(item, todayCount));
        }
    }

    /**
     * Builds one row in code: a fixed icon, a text column with the title and description, and a
     * progress label on the right. todayCount and the limit are captured when the row is built.
     */
    private View buildTaskItem(TaskListBean.TaskItem item, int todayCount) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.setBackgroundResource(R.mipmap.ic_task_item_bg);
        row.setPadding(dp(12), dp(14), dp(12), dp(14));
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rowParams.topMargin = dp(12);
        row.setLayoutParams(rowParams);

        ImageView icon = new ImageView(requireContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(44), dp(44));
        icon.setLayoutParams(iconParams);
        icon.setImageResource(R.mipmap.ic_task_video);
        row.addView(icon);

        LinearLayout textWrap = new LinearLayout(requireContext());
        textWrap.setOrientation(LinearLayout.VERTICAL);
        // A width of 0 with weight 1 makes the text column take all the remaining width, which
        // pushes the action label to the right edge.
        LinearLayout.LayoutParams textWrapParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        textWrapParams.leftMargin = dp(10);
        textWrap.setLayoutParams(textWrapParams);

        TextView tvTitle = new TextView(requireContext());
        tvTitle.setTextColor(0xFF1A1A1A);
        tvTitle.setTextSize(15);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText(item.getTaskName() == null ? "" : item.getTaskName());
        textWrap.addView(tvTitle);

        TextView tvDesc = new TextView(requireContext());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        descParams.topMargin = dp(3);
        tvDesc.setLayoutParams(descParams);
        tvDesc.setTextColor(0xFF826351);
        tvDesc.setTextSize(12);
        // Null reward bounds and a null limit become 0. A limit of 0 or less means no daily cap.
        int min = item.getRewardPointMin() == null ? 0 : item.getRewardPointMin();
        int max = item.getRewardPointMax() == null ? 0 : item.getRewardPointMax();
        int limit = item.getDailyLimit() == null ? 0 : item.getDailyLimit();
        // Example: todayCount 2, limit 5, min 10 and max 50 give "2/5次 · 获取10-50积分奖励"; with limit
        // 0 the progress is just "2次".
        String progress = (limit > 0 ? (todayCount + "/" + limit) : String.valueOf(todayCount)) + "次";
        tvDesc.setText(progress + " · 获取" + min + "-" + max + "积分奖励");
        textWrap.addView(tvDesc);
        row.addView(textWrap);

        TextView tvAction = new TextView(requireContext());
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        actionParams.leftMargin = dp(8);
        tvAction.setLayoutParams(actionParams);
        tvAction.setBackgroundResource(R.drawable.bg_go_sign);
        tvAction.setPadding(dp(14), dp(6), dp(14), dp(6));
        tvAction.setTextColor(0xFF3D3D3D);
        tvAction.setTextSize(13);
        // Same count in a spaced form, for example "2 / 5", or "2 次" when there is no limit.
        String actionText = (limit > 0 ? (todayCount + " / " + limit) : (todayCount + " 次"));
        tvAction.setText(actionText);
        row.addView(tvAction);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the values captured when the row was built. Example: limit 3 with
                // todayCount 3 shows the limit-reached toast, while limit 0 always starts the
                // video. New counts only take effect after renderTaskList rebuilds the rows.
                if(limit <= 0 || todayCount < limit){
                    initRewardAd();
                }else {
                    ToastUtil.toast(getActivity(),"今天任务已达上限");
                }

            }
        });
        return row;
    }

    private void refreshSignState() {
        // The title shows 1/1 when signed today and 0/1 otherwise, followed by the done or pending
        // text and the streak length in days.
        tvTaskSignTitle.setText("每日签到("+(todaySigned ?1:0)+"/1)");
        tvTaskSignSub.setText((todaySigned ? "已完成" : "未完成") + " · 连续签到" + signDays + "天");
        tvTaskSignState.setText(todaySigned ? "已完成" : "去签到");
    }


    /**
     * Appends an underscore and the current date as eight yyyyMMdd digits to the prefix, using the
     * CHINA locale for formatting.
     */
    private String todayKey(String prefix) {
        return prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. For example, 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5. getResources needs the fragment to be attached.
     */
    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    /**
     * The parameter hides the field of the same name, so each caller's container is used. The
     * first config entry with key task_native_ad supplies the slot id; if there is none, the load
     * still runs with "". An empty or null config list loads nothing.
     */
    public void initAd(FrameLayout fl_task_ad) {
        if(CommonData.adConfigList!=null&&CommonData.adConfigList.size()>0){

            String requstAdUnitId = "";
            for(int i = 0;i<CommonData.adConfigList.size();i++){
                if("task_native_ad".equals(CommonData.adConfigList.get(i).getConfigKey())){
                    requstAdUnitId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
            loadFeedAd(requstAdUnitId,fl_task_ad);
        }
    }

    public void loadFeedAd(String requstAdUnitId,FrameLayout fl_task_ad){

        // isAdInit is shared static state. While it is false, every call starts its own SDK init,
        // so the three ads requested in onResume can each trigger one.
        if(CommonData.isAdInit){
            feedAd(requstAdUnitId,fl_task_ad);
        }else {
            // Uses getActivity() without a null check, so this assumes the fragment is still
            // attached.
            AdFunction.initSDk(getActivity().getApplication(), getActivity(), new InitListener() {
                @Override
                public void onSuccess() {
                    CommonData.isAdInit = true;
                    Log.e("ads","广告初始化成功");
                    feedAd(requstAdUnitId,fl_task_ad);
                }
                @Override
                public void onFail(String error) {
                    // Leaving the flag false means the next ad request tries to initialize again.
                    CommonData.isAdInit = false;
                    Log.e("ads","广告初始化失败"+error);
                }
            });
        }

    }

    public void feedAd(String adUnitId, FrameLayout flAd){
        // A new pid ties this load to the matching show call below.
        String pid = CommonUtil.generatePid();
        AdFunction.loadFeedAd(getActivity(), pid, flAd, adUnitId, new AdLoadListener() {
            @Override
            public void onAdLoaded(String adId) {
                // Once loaded, the ad is shown in the same container it was loaded for.
                AdFunction.showAd(getActivity(), pid, flAd, adId, new AdShowListener() {
                    @Override
                    public void onRewardAdPlayStart(String adId) {
                        //广告播放开始时回调
                        Log.e("ads","广告开始播放"+adId);
                    }
                    @Override
                    public void onRewardAdPlayEnd(String adId) {
                        //广告播放完成时回调
                        Log.e("ads","广告播放完成"+adId);
                    }
                    @Override
                    public void onRewardAdRewarded(String adId) {
                        //广告获得奖励时回调
                        Log.e("ads","广告获取奖励"+adId);
                    }

                    @Override
                    public void onAdShown(String adId) {
                        //广告成功展示时回调
                        Log.e("ads","广告曝光"+adId);
                    }

                    @Override
                    public void onAdClicked(String adId) {
                        //广告被点击时回调
                        Log.e("ads","广告点击"+adId);
                    }

                    @Override
                    public void onAdClosed(String adId) {
                        //广告被关闭时回调
                        Log.e("ads","广告关闭"+adId);
                    }

                    @Override
                    public void onAdShowFailed(String adId, String code) {
                        //广告显示失败时回调
                        Log.e("ads","广告曝光失败"+adId+code);
                    }

                    @Override
                    public void onSkippedAd(String adId) {
                        //广告被跳过时回调
                        Log.e("ads","广告跳过"+adId);
                    }

                    @Override
                    public void onAdExposure(String adId) {
                        //广告曝光时回调
                        Log.e("ads","广告曝光"+adId);
                    }
                });
            }
            @Override
            public void onAdFailed(String code, String message) {
                // Load failure is only logged, and the container keeps whatever it showed before.
                Log.e("ads","广告加载失败："+code+message);
            }
        });
    }

    /**
     * Looks up the slot with key motivate_video_tasks_ad. With no ad config at all, it goes
     * straight to the err fallback so the task can still pay out.
     */
    public void initRewardAd() {
        if(CommonData.adConfigList!=null&&CommonData.adConfigList.size()>0){
            String requstAdUnitId = "";
            for(int i = 0;i<CommonData.adConfigList.size();i++){
                if("motivate_video_tasks_ad".equals(CommonData.adConfigList.get(i).getConfigKey())){
                    requstAdUnitId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
            loadRewardAd(requstAdUnitId);
        }else{
            err();
        }

    }

    public void loadRewardAd(String requstAdUnitId){
        if(CommonData.isAdInit){
            rewardAd(requstAdUnitId);
        }else {
            // Same lazy SDK init as loadFeedAd, except that a failure here leads to the fallback
            // instead of doing nothing.
            AdFunction.initSDk(getActivity().getApplication(), getActivity(), new InitListener() {
                @Override
                public void onSuccess() {
                    CommonData.isAdInit = true;
                    Log.e("ads","广告初始化成功");
                    rewardAd(requstAdUnitId);
                }
                @Override
                public void onFail(String error) {
                    CommonData.isAdInit = false;
                    Log.e("ads","广告初始化失败"+error);
                    // Init failure goes to the fallback animation, which ends with a reward claim.
                    err();
                }
            });
        }
    }

    public void rewardAd(String adUnitId){
        // The dialog is kept in a field so the load callbacks can dismiss it. startDrawIfPossible
        // later replaces this same field with its own dialog.
        loadingDialog = new LoadingDialog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();
        String pid = CommonUtil.generatePid();
        AdFunction.loadRewardAd(getActivity(), pid, adUnitId, new AdLoadListener() {
            @Override
            public void onAdLoaded(String adId) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null container is passed because the reward video is not placed inside this
                // layout.
                AdFunction.showAd(getActivity(), pid, null, adId, new AdShowListener() {
                    @Override
                    public void onRewardAdPlayStart(String adId) {
                        //广告播放开始时回调
                        Log.e("ads","广告开始播放"+adId);
                    }
                    @Override
                    public void onRewardAdPlayEnd(String adId) {
                        //广告播放完成时回调
                        Log.e("ads","广告播放完成"+adId);
                    }
                    @Override
                    public void onRewardAdRewarded(String adId) {
                        //广告获得奖励时回调
                        Log.e("ads","广告获取奖励"+adId);
                        // A granted reward triggers the server claim.
                        startDrawIfPossible();
                    }

                    @Override
                    public void onAdShown(String adId) {
                        //广告成功展示时回调
                        Log.e("ads","广告曝光"+adId);
                    }

                    @Override
                    public void onAdClicked(String adId) {
                        //广告被点击时回调
                        Log.e("ads","广告点击"+adId);
                    }

                    @Override
                    public void onAdClosed(String adId) {
                        //广告被关闭时回调
                        Log.e("ads","广告关闭"+adId);
                    }

                    @Override
                    public void onAdShowFailed(String adId, String code) {
                        //广告显示失败时回调
                        Log.e("ads","广告曝光失败"+adId+code);
                        // A failed show also goes to the fallback, so the user still reaches the
                        // claim.
                        err();
                    }

                    @Override
                    public void onSkippedAd(String adId) {
                        //广告被跳过时回调
                        Log.e("ads","广告跳过"+adId);
                    }

                    @Override
                    public void onAdExposure(String adId) {
                        //广告曝光时回调
                        Log.e("ads","广告曝光"+adId);
                    }
                });
            }
            @Override
            public void onAdFailed(String code, String message) {
                // The dialog is dismissed before the fallback starts so the two do not overlap.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Log.e("ads","广告加载失败："+code+message);
                err();
            }
        });
    }

    /**
     * Fallback path: shows the default ad animation and, once it completes, hides it and claims
     * the reward exactly like a watched video. It runs on the UI thread because it is called from
     * SDK and network callbacks.
     */
    public void err() {
        Activity activity = getActivity();
        // Does nothing when the fragment is already detached.
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            default_ad_view.setVisibility(View.VISIBLE);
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
     * Posts a claim of type watch_videos to the reward endpoint behind a loading dialog. On
     * success it updates the shared count, shows the points and redraws the rows.
     */
    public void startDrawIfPossible() {
        loadingDialog = new LoadingDialog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();
        String url = DataManager.url+DataManager.getReward;

        Map<String,Object> params = new HashMap<>();
        params.put("type","watch_videos");

        // JsonUtils turns the one-entry map into the JSON body; the third argument is null.
        HttpUtils.postJson(url, JsonUtils.mapToJsonString(params), null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // The dialog is dismissed first so it closes whatever the response holds.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                try {
                    RewardBean bean = new Gson().fromJson(json, RewardBean.class);
                    // A null parse result does nothing beyond closing the dialog.
                    if(bean!=null){
                        if (bean.getCode() == 200 && bean.getData() != null) {
                            // Increments the cached count instead of fetching the user info again.
                            // Example: with limit 3, a count of 2 becomes 3, and the rebuilt row
                            // then shows the limit-reached toast on the next tap.
                            DataManager.userInfoBean.getUserInfo().setTodayTaskNum(DataManager.userInfoBean.getUserInfo().getTodayTaskNum()+1);
                            showRewardDialog(bean.getData().getRewardPoint());
                            // Rebuilding the rows is what gives their click listeners the new
                            // count.
                            renderTaskList();
                        }else {
                            ToastUtil.toast(getActivity(),bean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are shown to the user as the exception text.
                    ToastUtil.toast(getActivity(),""+e);
                }
            }
            @Override
            public void onFailure(String errorMsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Network failure shows the error message, and no count is changed.
                ToastUtil.toast(getActivity(),errorMsg);
            }
        });
    }

    /**
     * Shows a full-screen dialog with a transparent background and the points earned; tapping
     * anywhere on its root closes it.
     */
    private void showRewardDialog(int rewardPoint) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_video_success);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
        }
        TextView tvPoint = dialog.findViewById(R.id.tv_reward_point);
        // For example, a reward of 30 shows "+30".
        tvPoint.setText("+"+rewardPoint);
        View root = dialog.findViewById(R.id.fl_dialog_root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same lookup as initAd but with key icon_ad. The single result goes to the fl_ad_icon field
     * instead of a passed container.
     */
    public void initIconAd() {
        if(CommonData.adConfigList!=null&&CommonData.adConfigList.size()>0){
            String requstAdUnitId = "";
            for(int i = 0;i<CommonData.adConfigList.size();i++){
                if("icon_ad".equals(CommonData.adConfigList.get(i).getConfigKey())){
                    requstAdUnitId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
            loadIconAd(requstAdUnitId);
        }
    }

    /**
     * Same lazy SDK init pattern as loadFeedAd; on failure the icon ad is skipped.
     */
    public void loadIconAd(String requstAdUnitId){

        if(CommonData.isAdInit){
            iconAd(requstAdUnitId);
        }else {
            AdFunction.initSDk(getActivity().getApplication(), getActivity(), new InitListener() {
                @Override
                public void onSuccess() {
                    CommonData.isAdInit = true;
                    Log.e("ads","广告初始化成功");
                    iconAd(requstAdUnitId);
                }
                @Override
                public void onFail(String error) {
                    CommonData.isAdInit = false;
                    Log.e("ads","广告初始化失败"+error);
                }
            });
        }

    }

    public void iconAd(String adUnitId){
        String pid = CommonUtil.generatePid();
        // Loads into the field fl_ad_icon, and the ad is then shown in that same container with
        // the matching pid.
        AdFunction.loadIconAd(getActivity(), pid, fl_ad_icon,0,0, adUnitId, new AdLoadListener() {
            @Override
            public void onAdLoaded(String adId) {
                AdFunction.showAd(getActivity(), pid, fl_ad_icon, adId, new AdShowListener() {
                    @Override
                    public void onRewardAdPlayStart(String adId) {
                        //广告播放开始时回调
                        Log.e("ads","广告开始播放"+adId);
                    }
                    @Override
                    public void onRewardAdPlayEnd(String adId) {
                        //广告播放完成时回调
                        Log.e("ads","广告播放完成"+adId);
                    }
                    @Override
                    public void onRewardAdRewarded(String adId) {
                        //广告获得奖励时回调
                        Log.e("ads","广告获取奖励"+adId);
                    }

                    @Override
                    public void onAdShown(String adId) {
                        //广告成功展示时回调
                        Log.e("ads","广告曝光"+adId);
                    }

                    @Override
                    public void onAdClicked(String adId) {
                        //广告被点击时回调
                        Log.e("ads","广告点击"+adId);
                    }

                    @Override
                    public void onAdClosed(String adId) {
                        //广告被关闭时回调
                        Log.e("ads","广告关闭"+adId);
                    }

                    @Override
                    public void onAdShowFailed(String adId, String code) {
                        //广告显示失败时回调
                        Log.e("ads","广告曝光失败"+adId+code);
                    }

                    @Override
                    public void onSkippedAd(String adId) {
                        //广告被跳过时回调
                        Log.e("ads","广告跳过"+adId);
                    }

                    @Override
                    public void onAdExposure(String adId) {
                        //广告曝光时回调
                        Log.e("ads","广告曝光"+adId);
                    }
                });
            }
            @Override
            public void onAdFailed(String code, String message) {
                // Load failure is only logged, leaving the icon container unchanged.
                Log.e("ads","广告加载失败："+code+message);
            }
        });
    }
}
