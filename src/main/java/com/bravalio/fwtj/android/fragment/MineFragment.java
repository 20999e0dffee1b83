/*
 * Builds the profile tab. It inflates the layout and routes taps on the avatar, stat rows and menu
 * rows to one click handler, which opens the matching screen or clears caches. On every resume it
 * refreshes the user data and requests two ad placements. User data comes through
 * CommonData.getUserInfo, which fills the shared DataManager.userInfoBean that the success
 * callback reads on the UI thread. Each ad placement finds its slot id by config key in
 * CommonData.adConfigList and initializes the ad SDK when the shared CommonData.isAdInit flag is
 * false. It then loads the ad into its container and shows it once loaded.
 */
package com.bravalio.fwtj.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elrino.sdk.AdLoadListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.utils.CommonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.BindInviteCodeActivity;
import com.bravalio.fwtj.android.activity.FavoriteActivity;
import com.bravalio.fwtj.android.activity.HelpTypeActivity;
import com.bravalio.fwtj.android.activity.LoginActivity;
import com.bravalio.fwtj.android.activity.MyActivity;
import com.bravalio.fwtj.android.activity.PointDetailActivity;
import com.bravalio.fwtj.android.activity.SettingActivity;
import com.bravalio.fwtj.android.activity.SignActivity;
import com.bravalio.fwtj.android.activity.WebviewActivity;
import com.bravalio.fwtj.android.ads.AdFunction;
import com.bravalio.fwtj.android.bean.UserInfoBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.listener.CommonListener;
import com.bravalio.fwtj.android.utils.CommonData;

import java.io.File;

/**
 * The fragment is its own click listener, so every registered view ends up in onClick and is told
 * apart by view id.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout, assigned in onCreateView. rootView looks ids up inside it, so
     * setListeners only works after inflation.
     */
    private View contentView;

    private ImageView ivAvatar;
    private TextView tvName, tvId, tvReg;
    private TextView tvStatPoint, tvStatFavorite, tvStatSign;
    /**
     * flAd receives the native feed ad and fl_ad_icon receives the icon ad. Both are looked up
     * once in initViews.
     */
    private FrameLayout flAd,fl_ad_icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        contentView = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(contentView);
        // Must follow initViews, because rootListener(ivAvatar) reads the field that initViews
        // assigns.
        setListeners();
        return contentView;
    }

    private void initViews(View view) {
        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_name);
        tvId = view.findViewById(R.id.tv_id);
        tvReg = view.findViewById(R.id.tv_reg);
        tvStatPoint = view.findViewById(R.id.tv_stat_point);
        tvStatFavorite = view.findViewById(R.id.tv_stat_favorite);
        tvStatSign = view.findViewById(R.id.tv_stat_sign);
        flAd = view.findViewById(R.id.fl_ad);
        fl_ad_icon = view.findViewById(R.id.fl_ad_icon);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, not only at creation. Returning from the sign, points or favorites
        // screens therefore reloads the figures, and both ad slots are requested again with fresh
        // pids.
        updateUserInfo();
        initAd(flAd);
        initIconAd();
    }

    private void setListeners() {
        rootListener(ivAvatar);
        rootListener(rootView(R.id.iv_set));

        rootListener(rootView(R.id.ll_stat_point));
        rootListener(rootView(R.id.ll_stat_favorite));
        rootListener(rootView(R.id.ll_stat_sign));

        rootListener(rootView(R.id.ll_invite));
        rootListener(rootView(R.id.ll_feedback));
        rootListener(rootView(R.id.ll_service));
        rootListener(rootView(R.id.ll_cache));
        rootListener(rootView(R.id.ll_user));
    }

    /**
     * Returns null when the id is absent from the inflated layout. rootListener accepts that.
     */
    private View rootView(int id) {
        return contentView.findViewById(id);
    }

    private void rootListener(View v) {
        // Null views are skipped, so a row missing from the layout gets no listener instead of
        // throwing.
        if (v != null) v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids without a branch, including the avatar's, fall through with no action.
        int id = v.getId();
        if (id == R.id.iv_set) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.ll_stat_favorite) {
            startActivity(new Intent(getActivity(), FavoriteActivity.class));
        } else if (id == R.id.ll_stat_point) {
            startActivity(new Intent(getActivity(), PointDetailActivity.class));
        } else if (id == R.id.ll_stat_sign) {
            startActivity(new Intent(getActivity(), SignActivity.class));
        } else if (id == R.id.ll_invite) {
            startActivity(new Intent(getActivity(), BindInviteCodeActivity.class));
        } else if (id == R.id.ll_feedback) {
            startActivity(new Intent(getActivity(), HelpTypeActivity.class));
        } else if (id == R.id.ll_service) {
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            // The support URL is read from DataManager.kfUrl at tap time and passed under the
            // "url" extra.
            intent.putExtra("url", DataManager.kfUrl);
            startActivity(intent);
        } else if (id == R.id.ll_cache) {
            clearCache();
        } else if (id == R.id.ll_user) {
            startActivity(new Intent(getActivity(), MyActivity.class));
        }
    }

    private void updateUserInfo() {
        // getUserInfo reports through one of three callbacks: onSuccess, onLogin or onFailure.
        // onSuccess never touches views directly and posts all view updates through runOnUiThread.
        CommonData.getUserInfo(getActivity(), new CommonListener() {
            @Override
            public void onSuccess() {
                // Leaves without changes if the fragment is detached or the shared bean holds no
                // user info. The views then keep whatever they showed before.
                if (!isAdded()) return;
                if (DataManager.userInfoBean == null || DataManager.userInfoBean.getUserInfo() == null) {
                    return;
                }
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can detach between posting the
                        // Runnable and its running.
                        if (!isAdded()) return;
                        UserInfoBean.UserInfo userInfo = DataManager.userInfoBean.getUserInfo();
                        // 头像
                        Glide.with(requireActivity())
                                .load(userInfo.getAvatar())
                                .apply(new RequestOptions().transform(new CircleCrop()))
                                .into(ivAvatar);

                        // 基础信息
                        tvName.setText(userInfo.getNickname() == null ? "" : userInfo.getNickname());
                        // The id is concatenated after a fixed label prefix. Nickname is shown as
                        // empty when null.
                        tvId.setText("ID：" + userInfo.getId());
                        String reg = userInfo.getUpdateTime();
                        // Uses the first ten characters of the update time, with dashes turned
                        // into dots, after a label. A value starting "yyyy-MM-dd..." shows as
                        // "yyyy.MM.dd". Null or shorter strings clear the text.
                        if (reg != null && reg.length() >= 10) {
                            tvReg.setText("注册于" + reg.substring(0, 10).replace("-", "."));
                        } else {
                            tvReg.setText("");
                        }

                        // 数据统计
                        tvStatPoint.setText(String.valueOf(userInfo.getPoint()));
                        // Favorites and sign days go through formatCount. Points are shown
                        // uncapped.
                        tvStatFavorite.setText(formatCount(userInfo.getCollectCount()));
                        tvStatSign.setText(formatCount(userInfo.getContinuousSignDays()));
                    }
                });
            }

            @Override
            public void onLogin() {
                // 跳转登录
                if (!isAdded()) return;
                // Opens login and finishes the host activity, which removes it from the back
                // stack.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                // getActivity can be null if detachment happens after the isAdded check, so it is
                // tested before finish.
                if (getActivity() != null) getActivity().finish();
            }

            // Failures are ignored; the views keep their previous contents.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Caps the display at two digits: 100 gives "99+", while 99 gives "99". Zero and negative
     * values pass through as plain numbers.
     */
    private String formatCount(int count) {
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private void clearCache() {
        try {
            // Glide clears its memory cache on the main thread, which is where onClick runs. A
            // failure is printed and disk clearing still proceeds.
            Glide.get(requireContext()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disk work runs on a new thread because Glide's disk cache clear must not run on the main
        // thread. File deletion can also take time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide's disk cache is cleared first, then the remaining contents of the app
                    // cache directory. An exception in either skips the rest of the try block, but
                    // the toast still follows.
                    Glide.get(requireContext().getApplicationContext()).clearDiskCache();
                    // Delete app cache dir contents
                    deleteDir(requireContext().getApplicationContext().getCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The fragment may have detached while files were deleted; in that case no toast
                // is posted.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown once the deletion attempt finishes, whether or not an exception
                        // was caught.
                        Toast.makeText(getActivity(), "清除成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Recurses into subdirectories and deletes only files. The directory tree, including dir
     * itself, stays in place. Return values of delete are ignored, so undeletable files are
     * skipped silently.
     */
    private void deleteDir(File dir) {
        if (dir == null || !dir.exists()) return;
        // listFiles returns null on I/O error or when dir is not a directory, and the loop is
        // skipped then.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
        }
    }

    public void initAd(FrameLayout ad_view) {
        // A null or empty config list means no request at all. Otherwise the loop stops at the
        // first entry keyed "my_native_ad". Without a match, the empty default is passed on as the
        // slot id.
        if (CommonData.adConfigList != null&&CommonData.adConfigList.size()>0) {
            String requstAdUnitId = "";
            for (int i = 0; i < CommonData.adConfigList.size(); i++) {
                if ("my_native_ad".equals(CommonData.adConfigList.get(i).getConfigKey())) {
                    requstAdUnitId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
            loadFeedAd(requstAdUnitId,ad_view);
        }
    }

    public void loadFeedAd(String requstAdUnitId,FrameLayout ad_view){
        // The flag is static and shared by both placements, so once any init succeeds later calls
        // go straight to loading. A failed init leaves it false, and the next resume tries init
        // again.
        if(CommonData.isAdInit){
            feedAd(requstAdUnitId,ad_view);
        }else{
            // getActivity is dereferenced here, so this path runs while the fragment is attached,
            // as it is when called from onResume.
            AdFunction.initSDk(getActivity().getApplication(), getActivity(), new InitListener() {
                @Override
                public void onSuccess() {
                    CommonData.isAdInit=true;
                    Log.e("ads","广告初始化成功");
                    feedAd(requstAdUnitId,ad_view);
                }

                @Override
                public void onFail(String s) {
                    CommonData.isAdInit=false;
                    Log.e("ads","广告初始化失败"+s);
                }
            });
        }
    }

    public void feedAd(String requstAdUnitId,FrameLayout ad_view){
        // One fresh pid per request. The same pid goes to both the load and the show call for this
        // ad.
        String pid = CommonUtil.generatePid();
        AdFunction.loadFeedAd(getActivity(), pid, ad_view, requstAdUnitId, new AdLoadListener() {
            @Override
            public void onAdLoaded(String s) {
                // Showing starts only from the load callback, using the string that callback
                // received. Every show event below is only logged.
                AdFunction.showAd(getActivity(), pid, ad_view, s, new AdShowListener() {
                    @Override
                    public void onRewardAdPlayStart(String s) {
                        Log.e("ads","广告开始播放"+s);
                    }

                    @Override
                    public void onRewardAdPlayEnd(String s) {
                        Log.e("ads","广告播放完成"+s);
                    }

                    @Override
                    public void onRewardAdRewarded(String s) {
                        Log.e("ads","广告获取奖励"+s);
                    }

                    @Override
                    public void onAdShown(String s) {
                        Log.e("ads","广告曝光"+s);
                    }

                    @Override
                    public void onAdClicked(String s) {
                        Log.e("ads","广告点击"+s);
                    }

                    @Override
                    public void onAdClosed(String s) {
                        Log.e("ads","广告关闭"+s);
                    }

                    @Override
                    public void onAdShowFailed(String s, String s1) {
                        Log.e("ads","广告曝光失败"+s+s1);
                    }

                    @Override
                    public void onSkippedAd(String s) {
                        Log.e("ads","广告跳过"+s);
                    }

                    @Override
                    public void onAdExposure(String s) {
                        Log.e("ads","广告曝光"+s);
                    }
                });
            }
            // Load failures are only logged; the container is left as it was.
            @Override
            public void onAdFailed(String pid, String reason) {
                Log.e("ads","广告加载失败："+pid+reason);
            }
        });

    }

    public void initIconAd() {
        // Same lookup as initAd, but keyed "icon_ad". It stops at the first match and falls back
        // to the empty default.
        if (CommonData.adConfigList != null&&CommonData.adConfigList.size()>0) {
            String requstAdUnitId = "";
            for (int i = 0; i < CommonData.adConfigList.size(); i++) {
                if ("icon_ad".equals(CommonData.adConfigList.get(i).getConfigKey())) {
                    requstAdUnitId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
            loadIconAd(requstAdUnitId);
        }
    }

    public void loadIconAd(String requstAdUnitId){
        // Shares CommonData.isAdInit with loadFeedAd. Init requested here also serves the feed
        // placement on later resumes.
        if(CommonData.isAdInit){
            iconAd(requstAdUnitId);
        }else{
            AdFunction.initSDk(getActivity().getApplication(), getActivity(), new InitListener() {
                @Override
                public void onSuccess() {
                    CommonData.isAdInit=true;
                    Log.e("ads","广告初始化成功");
                    iconAd(requstAdUnitId);
                }

                @Override
                public void onFail(String s) {
                    CommonData.isAdInit=false;
                    Log.e("ads","广告初始化失败"+s);
                }
            });
        }
    }

    public void iconAd(String requstAdUnitId){
        String pid = CommonUtil.generatePid();
        // Unlike feedAd, the container is the fl_ad_icon field rather than a parameter. The two 0
        // arguments are passed as given to AdFunction.loadIconAd.
        AdFunction.loadIconAd(getActivity(), pid, fl_ad_icon, 0, 0, requstAdUnitId, new AdLoadListener() {
            @Override
            public void onAdLoaded(String s) {
                AdFunction.showAd(getActivity(), pid, fl_ad_icon, s, new AdShowListener() {
                    @Override
                    public void onRewardAdPlayStart(String s) {
                        Log.e("ads","广告开始播放"+s);
                    }

                    @Override
                    public void onRewardAdPlayEnd(String s) {
                        Log.e("ads","广告播放完成"+s);
                    }

                    @Override
                    public void onRewardAdRewarded(String s) {
                        Log.e("ads","广告获取奖励"+s);
                    }

                    @Override
                    public void onAdShown(String s) {
                        Log.e("ads","广告曝光"+s);
                    }

                    @Override
                    public void onAdClicked(String s) {
                        Log.e("ads","广告点击"+s);
                    }

                    @Override
                    public void onAdClosed(String s) {
                        Log.e("ads","广告关闭"+s);
                    }

                    @Override
                    public void onAdShowFailed(String s, String s1) {
                        Log.e("ads","广告曝光失败"+s+s1);
                    }

                    @Override
                    public void onSkippedAd(String s) {
                        Log.e("ads","广告跳过"+s);
                    }

                    @Override
                    public void onAdExposure(String s) {
                        Log.e("ads","广告曝光"+s);
                    }
                });
            }

            @Override
            public void onAdFailed(String pid, String reason) {
                // As with the feed ad, failure is only logged and fl_ad_icon keeps its previous
                // content.
                Log.e("ads","广告加载失败："+pid+reason);
            }
        });
    }
}
