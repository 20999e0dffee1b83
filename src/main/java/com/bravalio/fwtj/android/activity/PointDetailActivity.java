/*
 * Shows the user's point balance with today's gains and spending, and a paged list of point
 * records for a chosen year and month. onCreate sets the current month, fills the header once
 * CommonData.getUserInfo succeeds, and loads the first page. Scrolling near the end of the list
 * asks for the next page, and the year-month dialog resets paging and reloads. The paging state
 * (pageNum, hasMore, loading) is shared between the scroll listener and the HTTP callbacks, and
 * requestSeq numbers each request so only the latest response is applied. A failed or unparseable
 * page rolls pageNum back so the same page is requested again.
 */
package com.bravalio.fwtj.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.adapter.PointRecordAdapter;
import com.bravalio.fwtj.android.bean.PointRecordBean;
import com.bravalio.fwtj.android.bean.UserInfoBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.listener.CommonListener;
import com.bravalio.fwtj.android.utils.CommonData;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PointDetailActivity extends BaseActivity {

    private TextView tvPoint;
    private TextView tvTodayObtain;
    private TextView tvTodayExpend;
    private TextView tvYear;
    private TextView tvMonth;
    private RecyclerView rvRecord;

    private PointRecordAdapter adapter;
    /**
     * selectedYear and selectedMonth hold the month being listed; selectedMonth runs 1 to 12,
     * matching the month picker and the query string.
     */
    private int selectedYear;
    private int selectedMonth;
    /**
     * Page to request next, counted from 1; the scroll listener raises it before a request and the
     * failure paths lower it again.
     */
    private int pageNum = 1;
    /**
     * Cleared once a page comes back shorter than PAGE_SIZE or the list reaches the server's
     * total, which stops the scroll listener from asking for more.
     */
    private boolean hasMore = true;
    /**
     * Set while a records request is in flight so that scrolling does not start a second load.
     */
    private boolean loading = false;
    /**
     * Bumped by every records request; each callback compares its captured number to this one and
     * drops stale responses, such as a page for the old month that arrives after a new month was
     * picked.
     */
    private int requestSeq = 0;

    private static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_detail);

        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March comes back as 2 and is stored as 3.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;

        // Views must be bound first, because refreshYearMonth and requestRecords use the text
        // views and the adapter.
        initViews();
        refreshYearMonth();
        requestPointOverview();
        reloadRecords();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointDetailActivity.this, WebviewActivity.class);
                intent.putExtra("url", DataManager.jfUrl);
                startActivity(intent);
            }
        });

        tvPoint = findViewById(R.id.tv_point);
        tvTodayObtain = findViewById(R.id.tv_today_obtain);
        tvTodayExpend = findViewById(R.id.tv_today_expend);
        tvYear = findViewById(R.id.tv_year);
        tvMonth = findViewById(R.id.tv_month);
        rvRecord = findViewById(R.id.rv_record);

        View.OnClickListener pickerClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthPicker();
            }
        };
        tvYear.setOnClickListener(pickerClick);
        tvMonth.setOnClickListener(pickerClick);

        adapter = new PointRecordAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(layoutManager);
        rvRecord.setAdapter(adapter);

        rvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                int lastVisible = lm.findLastVisibleItemPosition();
                int total = adapter.getItemCount();
                // Loads the next page once the last visible row is within four of the end: with 20
                // items, seeing index 16 triggers page 2. The loading and hasMore checks allow one
                // request at a time and stop paging at the end.
                if (!loading && hasMore && total > 0 && lastVisible >= total - 4) {
                    pageNum += 1;
                    requestRecords();
                }
            }
        });
    }

    /**
     * Reads DataManager.userInfoBean once CommonData.getUserInfo reports success; the failure and
     * login callbacks leave the header unchanged.
     */
    private void requestPointOverview() {
        CommonData.getUserInfo(PointDetailActivity.this, new CommonListener() {
            @Override
            public void onSuccess() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (DataManager.userInfoBean == null || DataManager.userInfoBean.getUserInfo() == null) {
                    return;
                }
                // The finishing check is repeated inside the runnable because the activity can
                // close between posting it and running it; the views are only touched on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        UserInfoBean.UserInfo info = DataManager.userInfoBean.getUserInfo();
                        tvPoint.setText(String.valueOf(info.getPoint()));
                        // Today's earned and spent points get explicit signs, so 15 earned shows
                        // as +15.
                        tvTodayObtain.setText("+" + info.getTodayObtainPoint());
                        tvTodayExpend.setText("-" + info.getTodayExpenditurePoint());
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onLogin() {
            }
        });
    }

    /**
     * Starts the list over from page 1 for the selected year and month; the page-1 response
     * replaces the adapter's items instead of appending to them.
     */
    private void reloadRecords() {
        pageNum = 1;
        hasMore = true;
        requestRecords();
    }

    private void requestRecords() {
        loading = true;
        // The pre-increment gives this request a new number, which makes any earlier request still
        // in flight stale.
        final int seq = ++requestSeq;
        // The end-of-list footer is hidden while loading and is set again from hasMore when a
        // response is applied.
        adapter.setShowFooter(false);
        // Builds yyyyMM with a zero-padded month, so 2024 and 3 become 202403; the fixed locale
        // keeps the digits independent of the device language.
        String yearMonth = String.format(Locale.CHINA, "%d%02d", selectedYear, selectedMonth);
        String api = DataManager.url + DataManager.pointRecord
                + "?yearMonth=" + yearMonth
                + "&pageNum=" + pageNum + "&pageSize=" + PAGE_SIZE;
        HttpUtils.get(api, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A response to a request that a newer one has replaced is ignored.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    PointRecordBean bean = gson.fromJson(result, PointRecordBean.class);
                    List<PointRecordBean.RecordItem> list = null;
                    Integer total = null;
                    // A response without code 200 and data counts as an empty page, so list and
                    // total stay null.
                    if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                        list = bean.getData().getList();
                        total = bean.getData().getTotal();
                    }
                    // Page 1 replaces the items, which clears the previous month's records; later
                    // pages append.
                    if (pageNum == 1 && adapter != null) {
                        adapter.setData(list);
                    } else if (list != null && list.size() > 0) {
                        adapter.getItems().addAll(list);
                    }
                    // More pages are expected only if this page was full and, when the server
                    // sends a total, fewer items are held than that total. With a total of 45,
                    // pages of 20, 20 and 5 give true, true, then false.
                    hasMore = (list != null && list.size() >= PAGE_SIZE)
                            && (total == null || adapter.getItems().size() < total);
                    // The footer shows only when paging has ended and something is listed, so an
                    // empty month shows no footer.
                    boolean showFooter = !hasMore && adapter.getItems().size() > 0;
                    adapter.setShowFooter(showFooter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes the scroll listener's increment so the next scroll asks for the same
                    // page again; page 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Stale failures are ignored like stale successes; a current failure clears
                // loading and rolls the page back so scrolling can retry it.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                if (pageNum > 1) {
                    pageNum -= 1;
                }
            }
        });
    }

    private void refreshYearMonth() {
        tvYear.setText(selectedYear + " 年");
        tvMonth.setText(selectedMonth + "月 ▾");
    }

    /**
     * Puts a year picker and a month picker side by side in a dialog; confirming applies the
     * choice.
     */
    private void showMonthPicker() {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        int padding = dp(24);
        container.setPadding(padding, dp(10), padding, dp(10));

        final NumberPicker npYear = new NumberPicker(this);
        npYear.setMinValue(2020);
        // upper bound is the current year, so a later year can be picked again after choosing an earlier one
        npYear.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        npYear.setValue(selectedYear);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values are
        // chosen by scrolling rather than typing.
        npYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final NumberPicker npMonth = new NumberPicker(this);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        npMonth.setValue(selectedMonth);
        npMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        container.addView(npYear);
        container.addView(npMonth);

        new AlertDialog.Builder(this)
                .setTitle("选择年月")
                .setView(container)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The change is measured before the fields are overwritten, because
                        // afterwards they would always match. The labels are always refreshed, but
                        // the list reloads only if the year or month differs.
                        boolean changed = npYear.getValue() != selectedYear || npMonth.getValue() != selectedMonth;
                        selectedYear = npYear.getValue();
                        selectedMonth = npMonth.getValue();
                        refreshYearMonth();
                        if (changed) {
                            reloadRecords();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels, adding 0.5 before truncating so the result rounds to the nearest
        // value: 10 dp at density 2.75 is 27.5 and becomes 28 px.
        return (int) (value * density + 0.5f);
    }
}
