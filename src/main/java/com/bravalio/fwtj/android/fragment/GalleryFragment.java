/*
 * Shows gallery categories in a two-column grid that loads PAGE_SIZE items per page and filters by
 * a search keyword, and loads an icon ad into a container on every resume. Creation binds views,
 * wires the grid and the search box, then fetches page 1. Scrolling near the end and debounced
 * typing both go through requestList, which builds the URL from page and the current text. The
 * callbacks share page, hasMore, loading and requestSeq, where requestSeq lets only the newest
 * request update state. Tapping a category opens GalleryItemListActivity with its id and title.
 */
package com.bravalio.fwtj.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrino.sdk.AdLoadListener;
import com.elrino.sdk.AdShowListener;
import com.elrino.sdk.InitListener;
import com.elrino.sdk.utils.CommonUtil;
import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.activity.GalleryItemListActivity;
import com.bravalio.fwtj.android.adapter.GalleryAdapter;
import com.bravalio.fwtj.android.adapter.PagedAdapter;
import com.bravalio.fwtj.android.ads.AdFunction;
import com.bravalio.fwtj.android.bean.GalleryCategoryHomeBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.CommonData;

import java.net.URLEncoder;

public class GalleryFragment extends Fragment {

    private static final int PAGE_SIZE = 10;

    private EditText etSearch;
    private RecyclerView rvGallery;
    private GalleryAdapter adapter;

    /**
     * 1-based page of the latest request; incremented before a scroll load and rolled back when
     * that load fails.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * True while a request is in flight; blocks further scroll-triggered loads.
     */
    private boolean loading = false;
    /**
     * Incremented per request; a callback whose captured number differs is stale and is ignored.
     */
    private int requestSeq = 0;

    /**
     * Main-thread handler used only to debounce search input.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());

    private FrameLayout fl_ad_icon;

    private final long SEARCH_DELAY_MS = 500;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        etSearch = view.findViewById(R.id.et_search);
        rvGallery = view.findViewById(R.id.rv_gallery);
        fl_ad_icon =  view.findViewById(R.id.fl_ad_icon);
        initList();
        setListeners();
        // Initial page-1 load, with an empty keyword.
        requestList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the ad is requested again each time the fragment returns to the
        // foreground.
        initIconAd();
    }

    private void initList() {
        adapter = new GalleryAdapter();
        adapter.setOnItemClickListener(item -> {
            // Items without an id do nothing when tapped.
            if (item.getId() == null) return;
            Intent intent = new Intent(requireContext(), GalleryItemListActivity.class);
            intent.putExtra("categoryId", item.getId());
            intent.putExtra("title", item.getTitle());
            startActivity(intent);
        });

        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型 1 的条目占满整行
                if (adapter.getItemViewType(position) == PagedAdapter.TYPE_FOOTER) {
                    // The footer spans both columns so it sits on its own row.
                    return 2;
                }
                return 1;
            }
        });

        rvGallery.setLayoutManager(layoutManager);
        rvGallery.setAdapter(adapter);

        rvGallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = adapter.getItemCount();

                // Skips while a request is pending, after the last page, or when the list is
                // empty, so an empty grid never triggers paging.
                if (loading || !hasMore || itemCount <= 0) {
                    return;
                }

                // Prefetches when the last visible position is within four of the end; with 20
                // items, reaching position 16 requests the next page.
                if (lastVisibleItemPosition >= itemCount - 4) {
                    page++;
                    requestList();
                }
            }
        });
    }

    private void setListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing pending callbacks restarts the 500 ms timer on each keystroke, so only
                // the text present after a pause triggers a query.
                searchHandler.removeCallbacksAndMessages(null);
                searchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the delay ran.
                        if (!isAdded()) return;
                        // A new keyword starts over from page 1, whose response replaces rather
                        // than appends the data.
                        page = 1;
                        requestList();
                    }
                }, SEARCH_DELAY_MS);
            }
        });
    }

    private void requestList() {
        // Set before building the URL so scroll events cannot start a second load meanwhile.
        loading = true;

        String url;
        try {
            // Emptiness is tested on the raw text but the sent keyword is trimmed, so text of only
            // spaces sends an empty keyword parameter.
            if (etSearch != null && etSearch.getText() != null && !"".equals(etSearch.getText() + "")) {
                String keyword = etSearch.getText().toString().trim();
                // URLEncoder encodes the keyword in UTF-8 form style, e.g. spaces become +.
                url = DataManager.url + DataManager.galleryCategoryList + "?page=" + page + "&pageSize=" + PAGE_SIZE + "&keyword=" + URLEncoder.encode(keyword, "UTF-8");
            } else {
                url = DataManager.url + DataManager.galleryCategoryList + "?page=" + page + "&pageSize=" + PAGE_SIZE ;
            }
            requestList(url);

        } catch (Exception e) {
            e.printStackTrace();
            // If building the URL or starting the request throws, loading is cleared so paging is
            // not blocked.
            loading = false;
            return;
        }
    }

    private void requestList(String url) {
        // Captures this request's number for the callbacks below.
        final int seq = ++requestSeq;

        HttpUtils.get(url, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Stale responses return before touching loading, so the newer request keeps its
                // flag until it finishes.
                if (seq != requestSeq) return;
                loading = false;
                // After a detach the flag is cleared but the views are left alone.
                if (!isAdded()) return;

                try {
                    GalleryCategoryHomeBean res = new Gson().fromJson(response, GalleryCategoryHomeBean.class);
                    if (res == null || res.getCode() != 200 || res.getData() == null || res.getData().getList() == null) {
                        // An unusable response ends paging; the footer shows only if earlier pages
                        // left data in the adapter.
                        hasMore = false;
                        adapter.setShowFooter(!hasMore && adapter.getDataSize() > 0);
                        return;
                    }

                    if (page == 1) {
                        // Page 1 replaces the list (first load or new search); later pages append.
                        adapter.setData(res.getData().getList());
                    } else {
                        adapter.addData(res.getData().getList());
                    }

                    // hasMore 计算
                    int current = adapter.getDataSize();
                    // A missing total is treated as unlimited, so only the page size decides.
                    int total = res.getData().getTotal() == null ? Integer.MAX_VALUE : res.getData().getTotal();
                    // Both conditions must hold: with total 25, a full page of 10 bringing the
                    // count to 20 keeps hasMore true, while a following page of 5 sets it false.
                    hasMore = (res.getData().getList().size() >= PAGE_SIZE) && (current < total);

                    // - hasMore=false 表示后续已无数据，直接显示到底
                    adapter.setShowFooter(!hasMore && adapter.getDataSize() > 0);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Rolling back page lets the next scroll retry the same page instead of
                    // skipping it.
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (seq != requestSeq) return;
                // Failure only resets the flag and page; the adapter keeps its current data.
                loading = false;
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    public void initIconAd(){
        // With no ad config, no ad is loaded.
        if(CommonData.adConfigList != null && CommonData.adConfigList.size() > 0){
            String adUnitId ="";
            for(int i=0; i< CommonData.adConfigList.size();i++){
                // The first entry keyed icon_ad wins; if none matches, adUnitId stays empty and is
                // still passed on.
                if("icon_ad".equals(CommonData.adConfigList.get(i).getConfigKey())){
                    adUnitId = CommonData.adConfigList.get(i).getAdSlotId();
                    break;
                }
            }
            loadIconAd(adUnitId);
        }
    }


    public void loadIconAd(String adUnitId){
        //如果初始化了直接加载iconAd
        if(CommonData.isAdInit){
            iconAd(adUnitId);
        }else{
            //如果没有初始化  则先初始化再加载
            AdFunction.initSDk(getActivity().getApplication(),getActivity(), new InitListener() {
                @Override
                public void onSuccess() {
                    CommonData.isAdInit = true;
                    Log.e("ads", "广告初始化成功" );
                    iconAd(adUnitId);
                }
                @Override
                public void onFail(String message) {
                    // The flag stays false on failure, so the next resume tries to initialize
                    // again.
                    CommonData.isAdInit = false;
                    Log.e("ads", "广告初始化失败" + message);
                }
            });

        }
    }

    public void iconAd(String adUnitId) {
        // One generated pid is passed to both loadIconAd and showAd below.
        String pid = CommonUtil.generatePid();
        AdFunction.loadIconAd(getActivity(),pid, fl_ad_icon, 0,0, adUnitId, new AdLoadListener() {
                    @Override
                    public void onAdLoaded(String adUnitId) {
                        // Shows into the same container only after a successful load; every show
                        // callback only logs.
                        AdFunction.showAd(getActivity(), pid,fl_ad_icon, adUnitId, new AdShowListener() {
                            @Override
                            public void onRewardAdPlayStart(String s) {
                                Log.e("ads", "广告开始播放"+s);
                            }
                            @Override
                            public void onRewardAdPlayEnd(String s) {
                                Log.e("ads", "广告播放完成"+s);
                            }
                            @Override
                            public void onRewardAdRewarded(String s) {
                                Log.e("ads", "广告获取奖励"+s);
                            }
                            @Override
                            public void onAdShown(String s) {
                                Log.e("ads", "广告曝光"+s);

                            }
                            @Override
                            public void onAdClicked(String s) {
                                Log.e("ads", "广告点击"+s);

                            }

                            @Override
                            public void onAdClosed(String s) {
                                Log.e("ads", "广告关闭"+s);
                            }

                            @Override
                            public void onAdShowFailed(String s, String s1) {
                                Log.e("ads", "广告曝光失败"+s+s1);
                            }

                            @Override
                            public void onSkippedAd(String s) {
                                Log.e("ads", "广告跳过"+s);
                            }

                            @Override
                            public void onAdExposure(String s) {
                                Log.e("ads", "广告曝光"+s);

                            }
                        });
                    }

                    @Override
                    public void onAdFailed(String s, String s1) {
                        // A load failure is only logged; the next resume tries again through
                        // initIconAd.
                        Log.e("ads", "广告加载失败："+s+s1);

                    }
                });
    }
}
