/*
 * Shows recommended gallery categories in a two-column grid that loads page by page from
 * DataManager.galleryCategoryHome. onCreate binds the views and asks for page 1. When the end of
 * the grid comes near, the scroll listener raises page and requests again, and the HTTP callback
 * either replaces the items (page 1) or appends them, then decides whether more pages remain. The
 * page, hasMore and loading fields are shared between the scroll listener and the callback.
 * Tapping a category opens GalleryItemListActivity for it.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.adapter.RecommendCategoryAdapter;
import com.bravalio.fwtj.android.bean.GalleryCategoryHomeBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;

public class RecommendActivity extends BaseActivity {

    private RecyclerView rvCategory;

    private RecommendCategoryAdapter adapter;
    /**
     * Page to request, counted from 1; raised before each extra request and lowered again if that
     * request fails.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * True while a request is in flight, so scrolling cannot start overlapping loads.
     */
    private boolean loading = false;

    private static final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

        initViews();
        requestRecommend();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvCategory = findViewById(R.id.rv_category);

        adapter = new RecommendCategoryAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 takes the full row
                if (adapter.getItemViewType(position) == 1) {
                    return 2;
                }
                return 1;
            }
        });
        rvCategory.setLayoutManager(layoutManager);
        rvCategory.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecommendCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GalleryCategoryHomeBean.CategoryItem item) {
                Intent intent = new Intent(RecommendActivity.this, GalleryItemListActivity.class);
                // A null category id is sent as 0L, so the extra is always a long.
                intent.putExtra("categoryId", item.getId() == null ? 0L : item.getId());
                intent.putExtra("title", item.getTitle());
                startActivity(intent);
            }
        });

        rvCategory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int total = adapter.getItemCount();
                // Requests the next page when the last visible cell is within four of the end, for
                // example index 6 of 10 items; requests stop once hasMore is false.
                if (!loading && hasMore && total > 0 && lastVisible >= total - 4) {
                    page += 1;
                    requestRecommend();
                }
            }
        });
    }

    private void requestRecommend() {
        loading = true;
        String api = DataManager.url + DataManager.galleryCategoryHome
                + "?page=" + page + "&pageSize=" + PAGE_SIZE;
        HttpUtils.get(api, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loading = false;
                try {
                    Gson gson = new Gson();
                    GalleryCategoryHomeBean bean = gson.fromJson(result, GalleryCategoryHomeBean.class);
                    // A bad or missing response ends paging, and the footer shows only if some
                    // items are already listed.
                    if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
                        hasMore = false;
                        adapter.setShowFooter(adapter.getDataSize() > 0);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    if (bean.getData().getList() != null) {
                        if (page == 1) {
                            adapter.setData(bean.getData().getList());
                        } else {
                            adapter.addData(bean.getData().getList());
                        }
                        // A null total is read as Integer.MAX_VALUE, so only the page-size test
                        // applies. With a total of 25, pages of 10, 10 and 5 stop paging after the
                        // third page.
                        hasMore = bean.getData().getList().size() >= PAGE_SIZE
                                && adapter.getDataSize() < (bean.getData().getTotal() == null ? Integer.MAX_VALUE : bean.getData().getTotal());
                    } else {
                        hasMore = false;
                    }
                    adapter.setShowFooter(!hasMore && adapter.getDataSize() > 0);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parsing failure rolls back the page so the next scroll retries it; page 1
                    // is the floor.
                    if (page > 1) {
                        page -= 1;
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                loading = false;
                // A network failure gets the same rollback, and loading is cleared so the retry
                // can start.
                if (page > 1) {
                    page -= 1;
                }
            }
        });
    }
}
