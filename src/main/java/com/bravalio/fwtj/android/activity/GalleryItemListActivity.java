/*
 * Shows one gallery category's items in a two-column grid, fetched page by page and appended as
 * the user scrolls near the end. onCreate reads the category id and title from the launching
 * intent, builds the views, then requests page 1. The scroll listener advances page and calls
 * requestItems again, and the shared page, hasMore and loading fields decide when another request
 * may start. Tapping an item opens a detail screen with its fields passed as extras, and the
 * favorite action flips the item's collection flag locally once the server answers with code 200.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.adapter.GalleryItemAdapter;
import com.bravalio.fwtj.android.adapter.PagedAdapter;
import com.bravalio.fwtj.android.bean.GalleryFavoriteBean;
import com.bravalio.fwtj.android.bean.GalleryItemBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;

public class GalleryItemListActivity extends BaseActivity {

    /**
     * Sent as pageSize, and also used to decide whether a short page means the list has ended.
     */
    private static final int PAGE_SIZE = 10;

    private long categoryId = 0;
    private TextView tvTitle;
    private RecyclerView rvGalleryItem;
    private GalleryItemAdapter adapter;

    /**
     * page is 1-based: page 1 replaces the adapter data and later pages append to it. loading
     * blocks overlapping requests, and hasMore stops paging at the end.
     */
    private int page = 1;
    private boolean hasMore = true;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_item_list);

        // A missing categoryId extra defaults to 0, and that 0 is still sent in the query.
        categoryId = getIntent().getLongExtra("categoryId", 0);
        String title = getIntent().getStringExtra("title");

        // Falls back to a fixed title when the intent carries none.
        initViews(title != null ? title : "图鉴分类");
        requestItems();
    }

    private void initViews(String title) {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rvGalleryItem = findViewById(R.id.rv_gallery_item);
        adapter = new GalleryItemAdapter();
        adapter.setOnFavClickListener(new GalleryItemAdapter.OnFavClickListener() {
            @Override
            public void onFavClick(GalleryItemBean.Item item) {
                requestFavorite(item);
            }
        });
        adapter.setOnExchangeClickListener(new GalleryItemAdapter.OnExchangeClickListener() {
            @Override
            public void onExchangeClick(GalleryItemBean.Item item) {
                Toast.makeText(GalleryItemListActivity.this, "兑换功能开发中", Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setOnItemClickListener(new GalleryItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GalleryItemBean.Item item) {
                Intent intent = new Intent(GalleryItemListActivity.this, GalleryDetailActivity.class);
                // Null id and exchangePoint are sent as 0, so the detail screen always receives
                // primitive extras.
                intent.putExtra("id", item.getId() == null ? 0 : item.getId());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("intro", item.getIntro());
                intent.putExtra("coverThumb", item.getCoverThumb());
                intent.putExtra("exchangePoint", item.getExchangePoint() == null ? 0 : item.getExchangePoint());
                startActivity(intent);
            }
        });

        // Two columns. The span lookup gives the footer both spans so it sits on its own row under
        // the items.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 1 spans the full row
                if (adapter.getItemViewType(position) == PagedAdapter.TYPE_FOOTER) {
                    return 2;
                }
                return 1;
            }
        });
        rvGalleryItem.setLayoutManager(layoutManager);
        rvGalleryItem.setAdapter(adapter);
        rvGalleryItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Prefetch example: with 20 adapter items, which may include the footer, reaching
                // position 16 loads the next page, since 16 >= 20 - 4.
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int totalCount = adapter.getItemCount();
                if (!loading && hasMore && totalCount > 0 && lastVisible >= totalCount - 4) {
                    // page is advanced before the request. Both failure paths step it back, so the
                    // same page is retried on a later scroll.
                    page++;
                    requestItems();
                }
            }
        });
    }

    private void requestFavorite(final GalleryItemBean.Item item) {
        // Without an id the request URL can't be built, so the tap does nothing.
        if (item.getId() == null) {
            return;
        }
        // The item id is appended straight to the favorite path, and the body is an empty JSON
        // object.
        HttpUtils.postJson(DataManager.url + DataManager.galleryFavorite + item.getId(), "{}", null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String str) {
                try {
                    Gson gson = new Gson();
                    GalleryFavoriteBean bean = gson.fromJson(str, GalleryFavoriteBean.class);
                    if (bean != null && bean.getCode() == 200) {
                        // Flips the flag only after a 200 reply: 1 becomes 0, and any other value
                        // becomes 1.
                        item.setCollection(item.getCollection() == 1 ? 0 : 1);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(GalleryItemListActivity.this, bean.getData() == null ? "操作成功" : bean.getData().getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GalleryItemListActivity.this, bean == null || bean.getMessage() == null ? "操作失败" : bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(GalleryItemListActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestItems() {
        // Set before the request so the scroll listener can't start a second one while this one is
        // pending. Both callbacks clear it.
        loading = true;
        String url = DataManager.url + DataManager.galleryItemList
                + "?categoryId=" + categoryId
                + "&page=" + page
                + "&pageSize=" + PAGE_SIZE;
        HttpUtils.get(url, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String str) {
                loading = false;
                try {
                    Gson gson = new Gson();
                    GalleryItemBean bean = gson.fromJson(str, GalleryItemBean.class);
                    if (bean != null && bean.getCode() == 200 && bean.getData() != null && bean.getData().getList() != null) {
                        if (page == 1) {
                            adapter.setData(bean.getData().getList());
                        } else {
                            adapter.addData(bean.getData().getList());
                        }
                        // More pages exist only if this page was full and the loaded count is
                        // still below the server total, and a missing total counts as unbounded.
                        // Example with total 25: after pages of 10 and 10, 20 < 25, so hasMore
                        // stays true. Page 3 returns 5 items, 5 < 10, so it becomes false.
                        hasMore = bean.getData().getList().size() >= PAGE_SIZE
                                && adapter.getDataSize() < (bean.getData().getTotal() == null ? Integer.MAX_VALUE : bean.getData().getTotal().intValue());
                    } else {
                        // A non-200 code or a missing list ends paging.
                        hasMore = false;
                    }
                    // The footer appears only when the end of a non-empty list is reached.
                    adapter.setShowFooter(!hasMore && adapter.getDataSize() > 0);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error rolls back the page increment and leaves hasMore as it was, so
                    // scrolling retries the same page.
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                loading = false;
                // Same rollback as the parse-error path. page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
