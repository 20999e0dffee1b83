/*
 * Builds the home screen: it inflates the layout, routes six clickable views through one click
 * handler and fills a horizontal list of gallery categories. On view creation it sends five HTTP
 * GETs: sign-in streak, up to ten recommended categories, version check, notice and SMS login
 * switch. Four replies are parsed with Gson and used only when their code is 200; the fifth is
 * read with org.json. Each resume loads a feed ad and an icon ad, taking slot ids from the shared
 * ad config list and starting the ad SDK once through a shared flag. A version update can start a
 * download service whose progress broadcasts drive the update dialog until the receiver is
 * unregistered.
 */
package com.bravalio.fwtj.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.sdk.AdLoadListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.utils.CommonUtil;
import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.FavoriteActivity;
import com.bravalio.fwtj.android.activity.GalleryItemListActivity;
import com.bravalio.fwtj.android.activity.MainActivity;
import com.bravalio.fwtj.android.activity.MessageActivity;
import com.bravalio.fwtj.android.activity.RecommendActivity;
import com.bravalio.fwtj.android.activity.SignActivity;
import com.bravalio.fwtj.android.adapter.HomeRecommendAdapter;
import com.bravalio.fwtj.android.ads.AdFunction;
import com.bravalio.fwtj.android.bean.GalleryCategoryHomeBean;
import com.bravalio.fwtj.android.bean.NoticeBean;
import com.bravalio.fwtj.android.bean.SignDaysBean;
import com.bravalio.fwtj.android.bean.VersionCheckBean;
import com.bravalio.fwtj.android.dialog.UpdateDialog;
import com.bravalio.fwtj.android.dialog.UpdateDialogHelper;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.service.DownloadService;
import com.bravalio.fwtj.android.utils.CommonData;

import org.json.JSONObject;

/**
 * 首页Fragment
 * 功能：展示首页核心内容，包括签到提醒、功能入口、推荐列表等
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    // 签到模块
    private TextView tvSignDays; // 连续签到天数文本
    private TextView tvMessageBadge; // 消息未读气泡
    private TextView btnGoSign; // 去签到按钮

    // 功能入口区
    private LinearLayout entryAllGallery; // 全部图库入口
    private LinearLayout entryDailySign; // 每日签到入口
    private LinearLayout entryMyFavorite; // 我的收藏入口
    private LinearLayout entryMessage; // 消息中心入口

    // 推荐板块区
    private TextView tvRecommendMore; // 更多推荐按钮
    private FrameLayout flAd; // 信息流广告
    private FrameLayout flAdIcon; // 图标广告
    private RecyclerView rvRecommend; // 推荐板块列表（横向）

    /**
     * Created in initRecommendList before requestRecommend runs, so the recommend callback always
     * has an adapter to hand its list to.
     */
    private HomeRecommendAdapter recommendAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be looked up first: setListeners and initRecommendList dereference these
        // fields and would throw if run earlier.
        initViews(view);
        setListeners();
        initRecommendList(); // 初始化推荐列表适配器
        // Requests start only after the adapter exists, since requestRecommend's success path
        // calls recommendAdapter.setData.
        requestSignDays();
        requestRecommend();
        checkAppVersion();
        getNotice();
        requestSmsLoginSwitch();
        return view;
    }

    /**
     * 初始化视图控件引用
     */
    private void initViews(View view) {
        // 签到模块
        tvSignDays = view.findViewById(R.id.tv_sign_days);
        btnGoSign = view.findViewById(R.id.btn_go_sign);
        // 功能入口区
        entryAllGallery = view.findViewById(R.id.entry_all_gallery);
        entryDailySign = view.findViewById(R.id.entry_daily_sign);
        entryMyFavorite = view.findViewById(R.id.entry_my_favorite);
        entryMessage = view.findViewById(R.id.entry_message);
        tvMessageBadge = view.findViewById(R.id.tv_message_badge);
        // 推荐板块区
        tvRecommendMore = view.findViewById(R.id.tv_recommend_more);
        flAd = view.findViewById(R.id.fl_ad);
        flAdIcon = view.findViewById(R.id.fl_ad_icon);
        rvRecommend = view.findViewById(R.id.rv_recommend);
    }

    /**
     * 设置控件点击事件监听
     */
    private void setListeners() {
        // All six views share this fragment's onClick, which tells them apart by view id.
        btnGoSign.setOnClickListener(this);
        entryAllGallery.setOnClickListener(this);
        entryDailySign.setOnClickListener(this);
        entryMyFavorite.setOnClickListener(this);
        entryMessage.setOnClickListener(this);
        tvRecommendMore.setOnClickListener(this);
    }

    /**
     * 初始化推荐列表（横向滑动）
     */
    private void initRecommendList() {
        recommendAdapter = new HomeRecommendAdapter();
        // Items with a null id are ignored. Any other item opens the category's item list and
        // passes its id and title as the "categoryId" and "title" extras.
        recommendAdapter.setOnItemClickListener(item -> {
            if (item.getId() == null) {
                return;
            }
            Intent intent = new Intent(requireContext(), GalleryItemListActivity.class);
            intent.putExtra("categoryId", item.getId());
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // Horizontal orientation turns the list into a sideways-scrolling strip of categories.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommend.setLayoutManager(layoutManager);
        rvRecommend.setAdapter(recommendAdapter);
    }

    /**
     * 点击事件统一处理
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The all-gallery entry switches a tab in the host instead of starting an activity. If the
        // host is not a MainActivity, the click does nothing.
        if (id == R.id.entry_all_gallery) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setSelectedTab(MainActivity.TAB_INVENTORY);
            }
        }else if (id == R.id.tv_recommend_more){
            Intent intent = new Intent(getActivity(), RecommendActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.entry_daily_sign ||
                id == R.id.btn_go_sign) {
            Intent intent = new Intent(getActivity(), SignActivity.class);
            startActivity(intent);
        }else if (id == R.id.entry_my_favorite){
            Intent intent = new Intent(getActivity(), FavoriteActivity.class);
            startActivity(intent);
        }else if (id == R.id.entry_message){
            Intent intent = new Intent(getActivity(), MessageActivity.class);
            startActivity(intent);
        }

    }

    // 在onCreateView中初始化时调用
    private void requestSignDays() {
        // No request parameters are passed. The reply only updates the streak text; a failed
        // request leaves the text as the layout set it.
        HttpUtils.get(DataManager.url + DataManager.homeSignDays, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // A reply can arrive after the fragment is detached. Touching views or
                // requireContext then would fail, so the reply is dropped.
                if (!isAdded()) {
                    return;
                }
                try {
                    SignDaysBean signDaysBean = new Gson().fromJson(response, SignDaysBean.class);
                    // Every link in the chain is checked: body, code 200, data and the streak
                    // value. If any is missing, the old text stays. A streak of 5 is shown as "5".
                    if (signDaysBean != null && signDaysBean.getCode() == 200 && signDaysBean.getData() != null && signDaysBean.getData().getContinuousSignDays() != null) {
                        tvSignDays.setText(String.valueOf(signDaysBean.getData().getContinuousSignDays()));
                    }
                } catch (Exception e) {
                    // Malformed JSON is only printed, and the streak text stays unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void requestRecommend() {
        // Asks for page 1 with a page size of 10, so the strip holds at most the first ten
        // categories the server returns.
        HttpUtils.get(DataManager.url + DataManager.galleryCategoryHome + "?page=1&pageSize=10", null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!isAdded()) {
                    return;
                }
                try {
                    GalleryCategoryHomeBean galleryCategoryHomeBean = new Gson().fromJson(response, GalleryCategoryHomeBean.class);
                    if (galleryCategoryHomeBean != null && galleryCategoryHomeBean.getCode() == 200 && galleryCategoryHomeBean.getData() != null) {
                        // The adapter gets the whole list at once, which replaces whatever it
                        // showed before.
                        recommendAdapter.setData(galleryCategoryHomeBean.getData().getList());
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

    @Override
    public void onResume() {
        super.onResume();
        // Ads are loaded again on every resume, not only once, and each load gets a fresh pid.
        initAd();
        initIconAd();
    }

    @Override
    public void onDestroy() {
        // Unregistering runs before super.onDestroy, while getActivity still returns the host that
        // registered the receiver.
        unregisterReceiver();
        super.onDestroy();
    }

    // ==================== 原生广告（Feed） ====================
    public void initAd() {
        // The first config entry whose key is "home_native_ad" supplies the slot id, and the loop
        // stops there. If no entry matches, the initial value is passed on unchanged. A null or
        // empty config list returns without loading any ad.
        String feedId = "";
        if (CommonData.adConfigList != null && CommonData.adConfigList.size() > 0) {
            for (int i = 0; i < CommonData.adConfigList.size(); i++) {
                if ("home_native_ad".equals(CommonData.adConfigList.get(i).getConfigKey())) {
                    feedId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
        } else {
            return;
        }
        loadFeedAd(feedId);
    }

    public void loadFeedAd(String adUnitId) {
        // CommonData.isAdInit is shared with the icon ad path, so whichever path initializes the
        // SDK first lets the other skip initialization.
        if (CommonData.isAdInit) {
            feedAd(adUnitId);
            return;
        }
        // If initialization fails, the flag stays false, so the next resume tries again.
        AdFunction.initSDk(getActivity().getApplication(), getActivity(), new InitListener() {
            @Override
            public void onSuccess() {
                CommonData.isAdInit = true;
                Log.e("ads", "广告初始化成功");
                feedAd(adUnitId);
            }

            @Override
            public void onFail(String p0) {
                CommonData.isAdInit = false;
                Log.e("ads", "广告初始化失败" + p0);
            }
        });
    }

    public void feedAd(String adUnitId) {
        // The same pid is passed to both loadFeedAd and showAd, which ties the shown ad to the
        // load that produced it.
        String pid = CommonUtil.generatePid();
        // The ad is loaded into flAd. The string passed to onAdLoaded is handed straight to showAd
        // to render it.
        AdFunction.loadFeedAd(getActivity(), pid, flAd, adUnitId, new AdLoadListener() {
            @Override
            public void onAdLoaded(String s) {
                // 广告加载成功，调用显示广告方法
                AdFunction.showAd(getActivity(), pid, flAd, s, new AdShowListener() {
                    @Override
                    public void onRewardAdPlayStart(String s) {
                        Log.e("ads", "广告开始播放" + s);
                    }

                    @Override
                    public void onRewardAdPlayEnd(String s) {
                        Log.e("ads", "广告播放完成" + s);
                    }

                    @Override
                    public void onRewardAdRewarded(String s) {
                        Log.e("ads", "广告获取奖励" + s);
                    }

                    @Override
                    public void onAdShown(String s) {
                        Log.e("ads", "广告曝光" + s);
                    }

                    @Override
                    public void onAdClicked(String s) {
                        Log.e("ads", "广告点击" + s);
                    }

                    @Override
                    public void onAdClosed(String s) {
                        Log.e("ads", "广告关闭" + s);
                    }

                    @Override
                    public void onAdShowFailed(String s, String s1) {
                        Log.e("ads", "广告曝光失败" + s + s1);
                    }

                    @Override
                    public void onSkippedAd(String s) {
                        Log.e("ads", "广告跳过" + s);
                    }

                    @Override
                    public void onAdExposure(String s) {
                        Log.e("ads", "广告曝光" + s);
                    }
                });
            }

            @Override
            public void onAdFailed(String s, String s1) {
                // A failed load is only logged, and flAd is left as it was.
                Log.e("ads", "广告加载失败：" + s + s1);
            }
        });
    }

    // ==================== 版本更新 ====================
    private UpdateDialog mUpdateDialog;
    /**
     * Non-null only while a receiver is registered. registerReceiver checks it to avoid
     * registering twice, and unregisterReceiver clears it.
     */
    private DownloadProcessReceiver downloadProcessReceiver;

    private void checkAppVersion() {
        // The app's versionName is sent as the versionCode query value, so version 2.3.1 gives
        // "?versionCode=2.3.1".
        String currentVersion = getCurrentVersion();
        HttpUtils.get(DataManager.url + DataManager.getVersionCheck + "?versionCode=" + currentVersion, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (!isAdded()) {
                    return;
                }
                // Parsing and showing the dialog run inside a runOnUiThread block, so the dialog
                // is built on the UI thread.
                getActivity().runOnUiThread(() -> {
                    try {
                        VersionCheckBean versionCheckBean = new Gson().fromJson(response, VersionCheckBean.class);
                        // The dialog appears only when the code is 200, data is present and the
                        // server reports a newer version.
                        if (versionCheckBean.getCode() == 200 && versionCheckBean.getData() != null) {
                            VersionCheckBean.Data versionData = versionCheckBean.getData();
                            if (versionData.isHasNewVersion()) {
                                showUpdateDialog(versionData);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Falls back to "1.0.0" when there is no host activity or the package lookup fails, so a
     * version value is always sent.
     */
    private String getCurrentVersion() {
        if (getActivity() == null) {
            return "1.0.0";
        }
        try {
            android.content.pm.PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0.0";
        }
    }

    private void showUpdateDialog(final VersionCheckBean.Data versionData) {
        // Returns early if the host is gone or finishing, because a dialog cannot be shown on it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is kept in mUpdateDialog so the download receiver can update its
                // progress. A null or empty apkSize gives 0; otherwise the string is parsed, so
                // "35" becomes 35. The dialog can be dismissed only when isForce is 0.
                mUpdateDialog = UpdateDialog.Builder.with(getActivity())
                        .version(versionData.getVersionCode())
                        .sizeMB(versionData.getApkSize() != null && !"".equals(versionData.getApkSize()) ? Integer.parseInt(versionData.getApkSize()) : 0)
                        .logs(versionData.getUpdateContent())
                        .cancelable(versionData.getIsForce() == 0)
                        .apk_url(versionData.getApkUrl())
                        .market_url(versionData.getMarketUrl())
                        .onUpdateDialogListener(new UpdateDialogHelper.UpdateDialogListener() {
                            @Override
                            public void onConfirmUpdate(int type) {
                                // Type 1 opens the market link, falling back to the APK download.
                                // Any other type downloads the APK directly.
                                if (type == 1) {
                                    openMarket(versionData.getMarketUrl(), versionData.getApkUrl(), versionData.getVersionCode());
                                } else {
                                    downloadApk(versionData.getApkUrl(), versionData.getVersionCode());
                                }
                            }

                            @Override
                            public void onCancelUpdate() {
                                // For a forced update, cancelling finishes the host and ends the
                                // process, so the user cannot keep using this version.
                                if (versionData.getIsForce() == 1) {
                                    getActivity().finish();
                                    System.exit(0);
                                }
                            }
                        }).show(getActivity());
            }
        });
    }

    /**
     * Opens the market URL with ACTION_VIEW. If no app can handle it, or any exception occurs
     * (such as a bad URL), it falls back to downloading the APK.
     */
    private void openMarket(String marketUrl, String downloadUrl, String version) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
            // FLAG_ACTIVITY_NEW_TASK puts the market page in its own task instead of stacking it
            // on this app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                downloadApk(downloadUrl, version);
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadApk(downloadUrl, version);
        }
    }

    private void downloadApk(String downloadUrl, String version) {
        // The receiver is registered before the service starts, so the first progress broadcasts
        // are not missed.
        registerReceiver();
        Intent intent = new Intent(getActivity(), DownloadService.class);
        intent.putExtra("url", downloadUrl);
        // The file is named after the version, so version 2.4.0 gives "2.4.0.apk".
        intent.putExtra("fileName", version + ".apk");
        intent.putExtra("packageName", "com.nmt.android.halfmufarm." + version);
        getActivity().startService(intent);
    }

    /**
     * Registration happens only if no receiver is held, so repeated download attempts do not
     * register duplicates.
     */
    private void registerReceiver() {
        if (downloadProcessReceiver == null) {
            downloadProcessReceiver = new DownloadProcessReceiver();
            IntentFilter filter = new IntentFilter("ACTION_DATA_READY");
            // From API 26 up, the not-exported flag is passed; older versions use the two-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().registerReceiver(downloadProcessReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(downloadProcessReceiver, filter);
            }
        }
    }

    /**
     * Called from onDestroy and by the receiver when a download finishes. The field is cleared
     * only when unregistering succeeds; on failure the exception is logged and the reference kept.
     */
    public void unregisterReceiver() {
        if (downloadProcessReceiver != null) {
            try {
                getActivity().unregisterReceiver(downloadProcessReceiver);
                downloadProcessReceiver = null;
            } catch (Exception e) {
                Log.e("TAG", "unregisterReceiver error", e);
            }
        }
    }

    /**
     * A "type" of 1 carries progress in the long extra "process". Any other type, including 0 when
     * the extra is missing, counts as finished: progress is set to 100 and the receiver removes
     * itself. For example, type 1 with process 42 shows 42.
     */
    private class DownloadProcessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            int type = intent.getIntExtra("type", 0);
            if (type == 1) {
                long processValue = intent.getLongExtra("process", 0);
                mUpdateDialog.setProgressPercent(processValue);
            } else {
                mUpdateDialog.setProgressPercent(100);
                unregisterReceiver();
            }
        }
    }

    /**
     * Shows the notice each time the view is created, provided the code is 200 and data is
     * present. The dialog is built on the UI thread through runOnUiThread.
     */
    public void getNotice() {
        HttpUtils.get(DataManager.url + DataManager.getNoticeUrl, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    final NoticeBean noticeBean = new Gson().fromJson(response, NoticeBean.class);
                    if (noticeBean.getCode() == 200 && noticeBean.getData() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialogGG(noticeBean.getData().getTitle(), noticeBean.getData().getContent());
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

    /**
     * Builds the dialog from a custom layout and shows the notice content as HTML in a WebView
     * with JavaScript enabled.
     */
    public void showDialogGG(String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog dialog = builder.create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_gg, null);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        WebView webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The content is loaded as text/html in UTF-8, so markup from the server is rendered
        // rather than shown as plain text.
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);

        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Zero spacing removes the default padding around the custom view.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        // The rounded white background is applied after show(), and only if the dialog has a
        // window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_ffffff_20);
        }
    }

    // ==================== Icon 图标广告 ====================

    public void initIconAd() {
        // Same lookup as initAd, keyed by "icon_ad": the first match wins, and a null or empty
        // config list skips loading.
        String iconAdId = "";
        if (CommonData.adConfigList != null && CommonData.adConfigList.size() > 0) {
            for (int i = 0; i < CommonData.adConfigList.size(); i++) {
                if ("icon_ad".equals(CommonData.adConfigList.get(i).getConfigKey())) {
                    iconAdId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
        } else {
            return;
        }
        loadIconAd(iconAdId);
    }

    public void loadIconAd(String adUnitId) {
        // Uses the same shared init flag as the feed ad path, so initialization runs at most until
        // one path succeeds.
        if (CommonData.isAdInit) {
            iconAd(adUnitId);
            return;
        }
        AdFunction.initSDk(getActivity().getApplication(), getActivity(), new InitListener() {
            @Override
            public void onSuccess() {
                CommonData.isAdInit = true;
                Log.e("ads", "广告初始化成功");
                iconAd(adUnitId);
            }

            @Override
            public void onFail(String p0) {
                CommonData.isAdInit = false;
                Log.e("ads", "广告初始化失败" + p0);
            }
        });
    }

    public void iconAd(String adUnitId) {
        String pid = CommonUtil.generatePid();
        // The icon ad loads into flAdIcon with its own fresh pid, which is reused in showAd.
        AdFunction.loadIconAd(getActivity(), pid, flAdIcon, 0, 0, adUnitId, new AdLoadListener() {
            @Override
            public void onAdLoaded(String s) {
                // 广告加载成功，调用显示广告方法
                flAdIcon.setVisibility(View.VISIBLE);
                AdFunction.showAd(getActivity(), pid, flAdIcon, s, new AdShowListener() {
                    @Override
                    public void onRewardAdPlayStart(String s) {
                        Log.e("ads", "广告开始播放" + s);
                    }

                    @Override
                    public void onRewardAdPlayEnd(String s) {
                        Log.e("ads", "广告播放完成" + s);
                    }

                    @Override
                    public void onRewardAdRewarded(String s) {
                        Log.e("ads", "广告获取奖励" + s);
                    }

                    @Override
                    public void onAdShown(String s) {
                        Log.e("ads", "广告曝光" + s);
                    }

                    @Override
                    public void onAdClicked(String s) {
                        Log.e("ads", "广告点击" + s);
                    }

                    @Override
                    public void onAdClosed(String s) {
                        Log.e("ads", "广告关闭" + s);
                    }

                    @Override
                    public void onAdShowFailed(String s, String s1) {
                        Log.e("ads", "广告曝光失败" + s + s1);
                    }

                    @Override
                    public void onSkippedAd(String s) {
                        Log.e("ads", "广告跳过" + s);
                    }

                    @Override
                    public void onAdExposure(String s) {
                        Log.e("ads", "广告曝光" + s);
                    }
                });
            }

            @Override
            public void onAdFailed(String s, String s1) {
                // A failed icon load is only logged, and flAdIcon keeps its current visibility.
                Log.e("ads", "广告加载失败：" + s + s1);
            }
        });
    }

    // ==================== 短信登录开关 ====================

    private void requestSmsLoginSwitch() {
        // The reply touches no views, so it needs no isAdded check. It only stores a value in
        // shared state.
        HttpUtils.get(DataManager.url + DataManager.phoneLoginSwitch, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The raw "data" field is stored as a string. optString returns an empty
                    // string rather than throwing when the key is absent.
                    CommonData.msmLogin = jsonObject.optString("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

}
