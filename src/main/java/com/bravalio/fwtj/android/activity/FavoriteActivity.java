/*
 * Shows the user's favorites as a paged two-column grid, filtered by a row of category tags.
 * onCreate binds the views and then starts two independent requests. The category request rebuilds
 * the tag lists and starts one count request per tag. The favorites request loads page 1. Tag
 * clicks set categoryId and restart paging, scrolling near the end advances page and fetches the
 * next one, and the favorite button removes an item on the server and then from favoriteItems.
 * tagIds, tagNames and tagCounts are indexed together, and page, hasMore, loading and
 * favoriteRequestSeq are shared between the scroll listener and the list callbacks.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.adapter.GalleryItemAdapter;
import com.bravalio.fwtj.android.adapter.PagedAdapter;
import com.bravalio.fwtj.android.bean.GalleryCategoryHomeBean;
import com.bravalio.fwtj.android.bean.GalleryFavoriteBean;
import com.bravalio.fwtj.android.bean.GalleryItemBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的收藏页面。
 * 进入页面先请求分类标签（用于展示各分类的收藏数量），再请求收藏列表。
 * 支持点击切换标签、点击收藏卡片跳转详情、点击收藏按钮取消收藏，以及分页加载。
 */
public class FavoriteActivity extends BaseActivity {

    /**
     * Also the threshold for hasMore: a reply with fewer items than this ends paging.
     */
    private static final int PAGE_SIZE = 10; // 收藏列表每页数量
    // “全部”分类的 ID 值
    private static final long CATEGORY_ALL = -1L;

    /** 标签容器：用户点击切换分类 */
    private LinearLayout llTags;
    private HorizontalScrollView hsvTags;
    /** 收藏列表 RecyclerView */
    private RecyclerView rvFavorite;
    /** 收藏项 Adapter */
    private GalleryItemAdapter adapter;

    // 标签（分类）相关数据
    /** 标签对应的分类 ID，-1 表示全部 */
    private final List<Long> tagIds = new ArrayList<>();
    /** 标签名称 */
    private final List<String> tagNames = new ArrayList<>();
    /** 标签对应的收藏数量（-1 表示未拿到，不展示数量） */
    private final List<Integer> tagCounts = new ArrayList<>();
    /** 当前选中的标签下标 */
    private int selectedTagIndex = 0;
    /** 当前选中的分类 ID，默认全部 */
    private long categoryId = CATEGORY_ALL;

    // 分页加载相关状态
    private int page = 1;
    /**
     * Set false when a page comes back short or the loaded count reaches the server total; the
     * scroll listener checks it before asking for another page.
     */
    private boolean hasMore = true;
    /** 是否正在请求中 */
    private boolean loading = false;
    /** 收藏列表请求序号，只处理最近一次请求的回调 */
    private int favoriteRequestSeq = 0;

    /** 已加载的收藏列表数据（供增量追加与本地删除） */
    private final List<GalleryItemBean.Item> favoriteItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // Must run before the requests, because requestFavorites calls adapter.setShowFooter at
        // once and the callbacks render into llTags.
        initViews();
        // 先请求分类，用于渲染标签和各分类数量
        requestCategories();
        // 再请求收藏列表
        requestFavorites();
    }

    /**
     * 初始化控件，设置返回按钮、收藏项点击与收藏按钮一键取消、列表滚动加载更多。
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        llTags = findViewById(R.id.ll_tags);
        hsvTags = findViewById(R.id.hsv_tags);
        rvFavorite = findViewById(R.id.rv_favorite);

        // 初始化 Adapter：设置收藏按钮 -> 取消收藏，设置卡片点击 -> 跳转详情
        adapter = new GalleryItemAdapter();
        // A fav click here always means un-favorite, since requestFavorites marks every loaded
        // item as collected.
        adapter.setOnFavClickListener(this::requestCancelFavorite);
        // Exchange clicks and card clicks open the same detail screen with the same extras: a null
        // id or exchange point is sent as 0, and intro is always empty.
        adapter.setOnExchangeClickListener(item -> {
            Intent intent = new Intent(FavoriteActivity.this, GalleryDetailActivity.class);
            intent.putExtra("id", item.getId() == null ? 0L : item.getId());
            intent.putExtra("title", item.getTitle());
            intent.putExtra("intro", "");
            intent.putExtra("coverThumb", item.getCoverThumb());
            intent.putExtra("exchangePoint", item.getExchangePoint() == null ? 0 : item.getExchangePoint());
            startActivity(intent);
        });
        adapter.setOnItemClickListener(item -> {
            Intent intent = new Intent(this, GalleryDetailActivity.class);
            intent.putExtra("id", item.getId() == null ? 0L : item.getId());
            intent.putExtra("title", item.getTitle());
            intent.putExtra("intro", "");
            intent.putExtra("coverThumb", item.getCoverThumb());
            intent.putExtra("exchangePoint", item.getExchangePoint() == null ? 0 : item.getExchangePoint());
            startActivity(intent);
        });

        // 收藏列表使用两列网格，类型为 1 的条目占满一行
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Footer rows span both columns so the end-of-list footer is not squeezed into one cell;
        // every other item takes a single column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为 1 的条目占满一行
                return adapter.getItemViewType(position) == PagedAdapter.TYPE_FOOTER ? 2 : 1;
            }
        });
        rvFavorite.setLayoutManager(layoutManager);
        rvFavorite.setAdapter(adapter);

        // 滚动监听：滑动到接近底部时触发下一页
        rvFavorite.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 items, the next page is requested once position 16 or later is
                // visible. requestFavorites sets loading, so repeated onScrolled calls during a
                // request do not advance page again.
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int totalCount = adapter.getItemCount();
                // 列表接近底部（距底 4 项内）且不在加载中、还有更多、已有数据时加载下一页
                if (!loading && hasMore && totalCount > 0 && lastVisible >= totalCount - 4) {
                    // page is raised before the request because requestFavorites reads it to build
                    // the URL; the failure paths step it back.
                    page++;
                    requestFavorites();
                }
            }
        });

    }

    /**
     * 请求分类列表，page=1&pageSize=100 拿全部分类；
     * 成功后将分类拼成标签（首项为“全部”），再批量拉取各标签下的收藏数量。
     */
    private void requestCategories() {
        // With pageSize=100, at most 100 categories become tags.
        String url = DataManager.url + DataManager.galleryCategoryList + "?page=1&pageSize=100";

        HttpUtils.get(url, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply may arrive after the screen has closed; nothing is touched then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    GalleryCategoryHomeBean bean = new Gson().fromJson(response, GalleryCategoryHomeBean.class);
                    // A non-200 code or a missing list leaves the tags as they were, so on a first
                    // load the tag row stays empty.
                    if (bean == null || bean.getCode() != 200 || bean.getData() == null || bean.getData().getList() == null) {
                        return;
                    }
                    // Index i in tagIds, tagNames and tagCounts describes the same tag;
                    // renderTags, the tag click handler and fetchTagCount rely on this.
                    tagIds.clear();
                    tagNames.clear();
                    // 首项固定为“全部”
                    tagIds.add(CATEGORY_ALL);
                    tagNames.add("全部");
                    tagCounts.add(-1);
                    for (GalleryCategoryHomeBean.CategoryItem item : bean.getData().getList()) {
                        // Categories without an id get no tag.
                        if (item == null || item.getId() == null) {
                            continue;
                        }
                        tagIds.add(item.getId());
                        tagNames.add(item.getTitle() == null ? "" : item.getTitle());
                        tagCounts.add(-1);
                    }
                    // 逐个异步拉取该分类的收藏数量
                    for (int i = 0; i < tagIds.size(); i++) {
                        // Index 0 ("全部", -1) is fetched too: page 1 of requestFavorites may have
                        // answered before these tags existed.
                        fetchTagCount(i, tagIds.get(i));
                    }
                    // Tags first render without counts; each fetchTagCount reply re-renders them
                    // with its number.
                    runOnUiThread(() -> renderTags());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 重新渲染标签行，根据是否选中应用不同样式。
     */
    private void renderTags() {
        // The whole row is rebuilt on every call, after each count reply and each click, so styles
        // and listeners always follow selectedTagIndex.
        llTags.removeAllViews();
        for (int i = 0; i < tagNames.size(); i++) {
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(10);
            tv.setLayoutParams(lp);
            tv.setPadding(dp(18), dp(7), dp(18), dp(7));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            // Example: a count of 5 on the 全部 tag shows 全部5, while -1 shows only the name.
            Integer count = (tagCounts.size() > i) ? tagCounts.get(i) : null;
            // 数量为负或 null 时不展示数量
            String countText = (count == null || count < 0) ? "" : String.valueOf(count);
            tv.setText(tagNames.get(i) + countText);

            final int index = i;
            tv.setOnClickListener(v -> {
                // Tapping the tag that is already selected does not trigger a reload.
                if (selectedTagIndex == index) {
                    return;
                }
                selectedTagIndex = index;
                categoryId = tagIds.get(index);
                // Re-rendering before the reload highlights the new selection right away.
                renderTags();
                // 切换分类时重置分页，重新加载列表
                reloadFavorites();
            });

            // 选中态用选中背景+白字，其余使用普通背景
            if (i == selectedTagIndex) {
                tv.setBackgroundResource(R.drawable.bg_tag_selected);
                tv.setTextColor(0xFFFFFFFF);
            } else {
                tv.setBackgroundResource(R.drawable.bg_tag_normal);
                tv.setTextColor(0xFF82634F);
            }

            llTags.addView(tv);
        }
    }

    /**
     * 重置分页状态并重新请求收藏列表（常用于切换标签）。
     */
    private void reloadFavorites() {
        // Resetting hasMore lets the scroll listener page again in the new category; favoriteItems
        // is only cleared when the page 1 reply arrives.
        page = 1;
        hasMore = true;
        requestFavorites();
    }

    /**
     * 通过请求单页（pageSize=1）的 total 字段来换取某分类下的收藏总数，
     * 这样无需拉全量列表就能显示标签上的数量。
     */
    private void fetchTagCount(int idx, long cid) {
        // With pageSize=1 only total is used; the single returned item is ignored.
        String url = DataManager.url + DataManager.favoriteList + "?categoryId=" + cid + "&page=1&pageSize=1";
        HttpUtils.get(url, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    GalleryItemBean bean = new Gson().fromJson(response, GalleryItemBean.class);
                    if (bean == null || bean.getCode() != 200 || bean.getData() == null
                            || bean.getData().getTotal() == null) {
                        return;
                    }
                    // An index outside tagCounts is dropped instead of being set.
                    if (idx >= tagCounts.size()) {
                        return;
                    }
                    // idx was captured when the request started, so the count goes to the tag at
                    // that position.
                    tagCounts.set(idx, bean.getData().getTotal());
                    runOnUiThread(() -> {
                        if (!isFinishing() && !isDestroyed()) {
                            renderTags();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 请求收藏列表。第 1 页会清空当前列表，后续页做增量追加。
     */
    private void requestFavorites() {
        // loading stops the scroll listener from requesting another page until a reply or a
        // failure clears it.
        loading = true;
        // Each call gets a new sequence number, and replies with an older one are ignored, so a
        // late reply for a previous category cannot overwrite the list after a tag switch.
        final int seq = ++favoriteRequestSeq;
        // 请求期间隐藏脚部
        adapter.setShowFooter(false);
        String url = DataManager.url + DataManager.favoriteList + "?categoryId=" + categoryId
                + "&page=" + page + "&pageSize=" + PAGE_SIZE;
        HttpUtils.get(url, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // A superseded reply returns before touching loading, which the newer request now
                // owns.
                if (seq != favoriteRequestSeq) {
                    return;
                }
                loading = false;
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    GalleryItemBean bean = new Gson().fromJson(response, GalleryItemBean.class);
                    List<GalleryItemBean.Item> currentList = null;
                    Integer total = null;
                    if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                        currentList = bean.getData().getList();
                        total = bean.getData().getTotal();
                    }
                    // 第 1 页开始清空，保证切换分类/重载时从全新列表开始
                    if (page == 1) {
                        favoriteItems.clear();
                    }
                    if (currentList != null) {
                        for (GalleryItemBean.Item item : currentList) {
                            // Items without an id are dropped, because requestCancelFavorite finds
                            // items by id.
                            if (item == null || item.getId() == null) {
                                continue;
                            }
                            // 收藏列表中的条目均为已收藏状态
                            item.setCollection(1);
                            favoriteItems.add(item);
                        }
                    }
                    adapter.setData(favoriteItems);
                    // 判断是否还有下一页：本页不足 PAGE_SIZE 或已加载总数达到 total 时说明没有更多了
                    int loadedCount = favoriteItems.size();
                    // With no total, only the page length decides. Example with PAGE_SIZE 10 and
                    // total 25: after two pages of 10, loaded is 20 and hasMore is true. A third
                    // page of 5 sets it false, and the footer appears.
                    int totalCount = total == null ? Integer.MAX_VALUE : total;
                    int pageSize = currentList == null ? 0 : currentList.size();
                    hasMore = pageSize >= PAGE_SIZE && loadedCount < totalCount;
                    // The footer marks the end of a non-empty list; an empty list shows no footer.
                    boolean showFooter = !hasMore && !favoriteItems.isEmpty();
                    adapter.setShowFooter(showFooter);
                    adapter.notifyDataSetChanged();

                    // 若当前为“全部”标签，用服务端总数更新 tagCounts[0]
                    if (categoryId == CATEGORY_ALL && page == 1 && total != null && tagCounts.size() > 0) {
                        // Keeps the 全部 count equal to page 1's total whichever count reply lands
                        // first; the size check waits until the tags exist.
                        tagCounts.set(0, total);
                        runOnUiThread(() -> {
                            if (!isFinishing() && !isDestroyed()) {
                                renderTags();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is handled like a failure: page steps back so
                    // the next scroll asks for the same page again.
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (seq != favoriteRequestSeq) {
                    return;
                }
                // Clearing loading re-enables the scroll listener, which after the rollback
                // requests the same page again.
                loading = false;
                // 失败时回退页码
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 点击图片的“收藏”按钮：调用收藏接口取消收藏。
     * 成功后在本地列表中删除该条目，失败则提示服务端返回的消息或“操作失败”。
     */
    private void requestCancelFavorite(GalleryItemBean.Item item) {
        // Without an id the item can be neither addressed in the URL nor matched in favoriteItems.
        if (item.getId() == null) {
            return;
        }
        // The id is appended directly to the favorite endpoint path, and the JSON body is empty.
        String url = DataManager.url + DataManager.galleryFavorite + item.getId();
        HttpUtils.postJson(url, "{}", null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    GalleryFavoriteBean bean = new Gson().fromJson(response, GalleryFavoriteBean.class);
                    if (bean != null && bean.getCode() == 200) {
                        // 从当前列表中找到该条目并移除
                        for (int i = 0; i < favoriteItems.size(); i++) {
                            // Only the first entry with the same id is removed; page and hasMore
                            // are left unchanged.
                            if (item.getId().equals(favoriteItems.get(i).getId())) {
                                favoriteItems.remove(i);
                                break;
                            }
                        }
                        adapter.setData(favoriteItems);
                        boolean showFooter = !hasMore && !favoriteItems.isEmpty();
                        adapter.setShowFooter(showFooter);
                        adapter.notifyDataSetChanged();
                        // The success toast uses the message in data, or a fixed text when data is
                        // absent.
                        Toast.makeText(FavoriteActivity.this,
                                bean.getData() == null ? "取消收藏成功" : bean.getData().getMsg(), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(FavoriteActivity.this,
                                bean == null || bean.getMessage() == null ? "操作失败" : bean.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // On a network failure the item stays in the list.
                Toast.makeText(FavoriteActivity.this, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** dp -> px */
    private int dp(int v) {
        // Example: density 2.75 and v 10 give 27.5 + 0.5 = 28 px; adding 0.5 before the cast
        // rounds to the nearest pixel.
        float d = getResources().getDisplayMetrics().density;
        return (int) (v * d + 0.5f);
    }
}
