/*
 * Shows the user's feedback entries in a paged list that can be filtered by status, and opens a
 * detail screen for a tapped entry. onCreate wires the views, then loadData fetches page
 * currentPage for currentStatus. Its callback clears the list on page 1, appends the items,
 * recomputes hasMore from the server total, and refreshes both the adapter and the empty view.
 * Scrolling to the bottom calls loadMore, which advances the page before loading, and a tab tap
 * calls switchTab, which resets paging before loading. isLoading keeps requests from overlapping,
 * and the inner adapter reads feedbackList directly, so any change to the list must be followed by
 * an adapter notification.
 */
package com.bravalio.fwtj.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.FeedbackListBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedBackListActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tabAll, tabPending, tabSolved;
    private RecyclerView rvFeedbackList;
    private LinearLayout llEmpty;
    private LinearLayout ll_root;
    private TextView btnGotoSubmit;

    private FeedbackListAdapter adapter;
    /**
     * Backing list shared with FeedbackListAdapter; it is cleared only when a page-1 response
     * arrives, and later pages are appended to it.
     */
    private List<FeedbackListBean.Item> feedbackList = new ArrayList<>();

    // 分页
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Item count the server reports for the current filter; hasMore is derived from it after each
     * successful page.
     */
    private int total = 0;
    /**
     * Set before a request and cleared on every callback path; both loadData and the scroll
     * listener check it, so requests do not overlap.
     */
    private boolean isLoading = false;
    private boolean hasMore = true;

    // 当前筛选状态
    private int currentStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        initViews();
        initRecyclerView();
        setListeners();
        // Highlights the tab for the starting currentStatus of -1, which is the all tab, before
        // the first load.
        updateTabUI();
        loadData();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tabAll = findViewById(R.id.tab_all);
        tabPending = findViewById(R.id.tab_pending);
        tabSolved = findViewById(R.id.tab_solved);
        rvFeedbackList = findViewById(R.id.rv_feedback_list);
        llEmpty = findViewById(R.id.ll_empty);
        ll_root = findViewById(R.id.ll_root);
        btnGotoSubmit = findViewById(R.id.btn_goto_submit);
    }

    private void initRecyclerView() {
        adapter = new FeedbackListAdapter();
        rvFeedbackList.setLayoutManager(new LinearLayoutManager(this));
        rvFeedbackList.setAdapter(adapter);

        // 上拉加载
        rvFeedbackList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list can no longer scroll down, meaning
                // its bottom is visible. The isLoading and hasMore checks keep repeated scroll
                // events from requesting a page that is already loading or does not exist.
                if (!recyclerView.canScrollVertically(1) && !isLoading && hasMore) {
                    loadMore();
                }
            }
        });
    }

    private void setListeners() {
        ivBack.setOnClickListener(v -> finish());
        tabAll.setOnClickListener(v -> switchTab(-1));
        tabPending.setOnClickListener(v -> switchTab(0));
        tabSolved.setOnClickListener(v -> switchTab(1));
        // The empty-state button only closes this screen, just like the back icon.
        btnGotoSubmit.setOnClickListener(v -> finish());
    }

    private void switchTab(int status) {
        // A tap on the tab that is already selected returns here, so it neither resets paging nor
        // reloads.
        if (currentStatus == status) return;
        currentStatus = status;
        // Resetting to page 1 makes the next successful response clear feedbackList instead of
        // appending to the old tab's items.
        currentPage = 1;
        hasMore = true;
        updateTabUI();
        // If a request is still running, loadData returns at once; that request's callback then
        // sees the changed status and starts the load for this tab.
        loadData();
    }

    /**
     * A tab gets the selected style when its status value (-1, 0 or 1) equals currentStatus and
     * the unselected style otherwise, so for those three values exactly one tab looks selected.
     */
    private void updateTabUI() {
        if (currentStatus == -1) {
            tabAll.setBackgroundResource(R.drawable.selector_tab_filter);
            tabAll.setTextColor(getResources().getColor(R.color.white));
        } else {
            tabAll.setBackgroundResource(R.drawable.bg_cdb389_8);
            tabAll.setTextColor(getResources().getColor(R.color.color_82634f));
        }

        if (currentStatus == 0) {
            tabPending.setBackgroundResource(R.drawable.selector_tab_filter);
            tabPending.setTextColor(getResources().getColor(R.color.white));
        } else {
            tabPending.setBackgroundResource(R.drawable.bg_cdb389_8);
            tabPending.setTextColor(getResources().getColor(R.color.color_82634f));
        }

        if (currentStatus == 1) {
            tabSolved.setBackgroundResource(R.drawable.selector_tab_filter);
            tabSolved.setTextColor(getResources().getColor(R.color.white));
        } else {
            tabSolved.setBackgroundResource(R.drawable.bg_cdb389_8);
            tabSolved.setTextColor(getResources().getColor(R.color.color_82634f));
        }
    }

    private void loadData() {
        if (isLoading) return;
        isLoading = true;
        // Captures the filter this request was built with, so the callbacks can tell whether the
        // user changed tabs while it was in flight.
        final int status = currentStatus;
        HttpUtils.get(buildUrl(), null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // A tab switched while this page loaded: drop it and load the new tab's first page.
                if (status != currentStatus) {
                    isLoading = false;
                    loadData();
                    return;
                }
                try {
                    FeedbackListBean bean = new Gson().fromJson(response, FeedbackListBean.class);
                    // A code other than 200, or a missing data object, counts as a failure and
                    // shows the server's message.
                    if (bean.getCode() == 200 && bean.getData() != null) {
                        if (currentPage == 1) feedbackList.clear();
                        List<FeedbackListBean.Item> list = bean.getData().getList();
                        if (list != null) feedbackList.addAll(list);
                        total = bean.getData().getTotal();
                        // Example with total 23 and pageSize 10: after pages 1 and 2 the list
                        // holds 20 items, so hasMore stays true; page 3 brings it to 23, hasMore
                        // turns false, and the scroll listener stops calling loadMore.
                        hasMore = feedbackList.size() < total;
                        runOnUiThread(() -> {
                            adapter.notifyDataSetChanged();
                            updateEmptyStatus();
                        });
                    } else {
                        // loadMore advanced currentPage before the request, so a failed page is
                        // rolled back. For example, a failed page 2 leaves currentPage at 1, and
                        // the next bottom scroll asks for page 2 again; page 1 is never
                        // decremented.
                        if (currentPage > 1) currentPage--;
                        runOnUiThread(() -> ToastUtil.toast(FeedBackListActivity.this, bean.getMessage()));
                    }
                } catch (Exception e) {
                    if (currentPage > 1) currentPage--;
                    runOnUiThread(() -> ToastUtil.toast(FeedBackListActivity.this, e.getMessage()));
                }
                // Cleared only after the list and paging fields are updated, so a scroll-triggered
                // loadMore cannot start before hasMore reflects this page.
                isLoading = false;
            }

            @Override
            public void onFailure(String error) {
                // Same stale-tab handling as in onSuccess: clear the flag and reload using the
                // current tab's paging state.
                if (status != currentStatus) {
                    isLoading = false;
                    loadData();
                    return;
                }
                runOnUiThread(() -> {
                    // Rolls back the page advance made by loadMore, as onSuccess does, but here on
                    // the UI thread.
                    if (currentPage > 1) currentPage--;
                    ToastUtil.toast(FeedBackListActivity.this, error);
                });
                isLoading = false;
            }
        });
    }

    /**
     * Builds a query from status, page and pageSize, such as status=-1, page=1 and pageSize=10
     * joined by & for the first page of the all tab; the pairs follow HashMap iteration order, so
     * their order is not fixed.
     */
    private String buildUrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", currentStatus);
        map.put("page", currentPage);
        map.put("pageSize", pageSize);
        String url = DataManager.url + DataManager.getFeedbackList;
        StringBuilder params = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (!first) params.append("&");
            params.append(entry.getKey()).append("=").append(entry.getValue());
            first = false;
        }
        return url + "?" + params.toString();
    }

    /**
     * Reached only through the scroll listener after its isLoading and hasMore checks; the page
     * number is raised first because buildUrl reads currentPage.
     */
    private void loadMore() {
        currentPage++;
        loadData();
    }

    /**
     * Shows the empty view instead of the list whenever feedbackList has no items, including when
     * a tab's first page comes back empty.
     */
    private void updateEmptyStatus() {
        if (feedbackList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rvFeedbackList.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            rvFeedbackList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a timestamp in the yyyy-MM-dd'T'HH:mm:ss pattern into yyyy-MM-dd HH:mm, dropping the T
     * and the seconds. Input that fails to parse, or null, is returned unchanged, so the row shows
     * the raw value.
     */
    private String formatTime(String time) {
        try {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            java.util.Date date = sdf.parse(time);
            if (date != null) {
                java.text.SimpleDateFormat out = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                return out.format(date);
            }
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Passes the whole item as the feedback_item extra, so FeedbackListBean.Item must be
     * Serializable or Parcelable for putExtra to accept it.
     */
    private void goDetail(FeedbackListBean.Item item) {
        Intent intent = new Intent(this, FeedBackDetailActivity.class);
        intent.putExtra("feedback_item", item);
        startActivity(intent);
    }

    /**
     * Reads feedbackList from the enclosing activity instead of keeping its own copy, so its count
     * and rows always match that list.
     */
    private class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_feedback_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FeedbackListBean.Item item = feedbackList.get(position);
            // Null entries from the server are skipped without binding.
            if (item == null) {
                return;
            }

            holder.tvTypeName.setText(item.getTitle());

            // 状态按钮
            if (item.getStatus() == 1) {
                // Status 1 gets the resolved label in the selected-tab style; every other value,
                // including 0, is shown with the pending label and style.
                holder.tvStatus.setText("已解决");
                holder.tvStatus.setBackgroundResource(R.drawable.selector_tab_filter);
                holder.tvStatus.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.tvStatus.setText("待处理");
                holder.tvStatus.setBackgroundResource(R.drawable.bg_f09421_4);
                holder.tvStatus.setTextColor(getResources().getColor(R.color.black));
            }

            holder.tvCreateTime.setText(formatTime(item.getCreateTime()));
            holder.tvContent.setText(item.getContent());

            // 查看详情
            holder.itemView.setOnClickListener(v -> goDetail(item));
        }

        @Override
        public int getItemCount() {
            return feedbackList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTypeName, tvStatus, tvCreateTime, tvViewDetail, tvContent;

            ViewHolder(View itemView) {
                super(itemView);
                tvTypeName = itemView.findViewById(R.id.tv_type_name);
                tvStatus = itemView.findViewById(R.id.tv_status);
                tvCreateTime = itemView.findViewById(R.id.tv_create_time);
                tvViewDetail = itemView.findViewById(R.id.tv_view_detail);
                tvContent = itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
