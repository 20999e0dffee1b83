/*
 * Shows a paged list of announcements, loads the next page as the user nears the end of the list,
 * and opens each item's HTML content in a dialog. Read state lives in two SpUtils entries, a
 * comma-joined set of read ids and a read-all timestamp. initReadState loads them, and markRead
 * and the read-all button write them, each handing both values to the adapter. page, hasMore and
 * loading are shared between the scroll listener and the request callback, so one page request
 * runs at a time and a failed page is asked for again.
 */
package com.bravalio.fwtj.android.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.adapter.MessageAdapter;
import com.bravalio.fwtj.android.bean.AnnouncementBean;
import com.bravalio.fwtj.android.http.DataManager;
import com.bravalio.fwtj.android.http.HttpUtils;
import com.bravalio.fwtj.android.utils.SpUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 消息中心页面
 * 接口：分页获取公告列表
 */
public class MessageActivity extends BaseActivity {

    /**
     * The first key holds read announcement ids joined by commas; the second holds the millisecond
     * time of the last read-all.
     */
    private static final String KEY_MSG_READ_IDS = "msg_read_ids";
    private static final String KEY_MSG_READ_ALL_TIME = "msg_read_all_time";

    private RecyclerView rvMessage;
    private MessageAdapter adapter;

    private int page = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * hasMore stops paging after a short page, a reached total or an unusable response; loading
     * blocks new requests while one is pending.
     */
    private boolean hasMore = true;
    private boolean loading = false;
    private Set<String> readIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // initViews must run first because initReadState hands the stored state to the adapter
        // created there.
        initViews();
        initReadState();
        requestMessages();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_read_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the timestamp is stored here; the set of individually read ids is unchanged
                // and is passed along again.
                long now = System.currentTimeMillis();
                SpUtils.putLong(KEY_MSG_READ_ALL_TIME, now);
                adapter.setReadState(readIds, now);
            }
        });

        rvMessage = findViewById(R.id.rv_message);
        adapter = new MessageAdapter();
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AnnouncementBean.Item item) {
                markRead(item);
                showDetailDialog(item);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvMessage.setLayoutManager(layoutManager);
        rvMessage.setAdapter(adapter);

        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                int total = adapter.getItemCount();

                // Prefetches when the last visible row is within four of the end: with 10 items
                // loaded, reaching position 6 requests page 2. page advances before the request
                // and is stepped back on failure.
                if (!loading && hasMore && total > 0 && lastVisible >= total - 4) {
                    page++;
                    requestMessages();
                }
            }
        });
    }

    private void initReadState() {
        String ids = SpUtils.getString(KEY_MSG_READ_IDS, "");
        // Rebuilds the id set that markRead keeps extending from the stored string.
        readIds = new HashSet<>(Arrays.asList(ids.split(",")));
        long readAllTime = SpUtils.getLong(KEY_MSG_READ_ALL_TIME, 0);
        adapter.setReadState(readIds, readAllTime);
    }

    private void markRead(AnnouncementBean.Item item) {
        // Items without an id cannot be recorded, and an id already in the set causes no write.
        if (item.getId() == null) {
            return;
        }
        String id = String.valueOf(item.getId());
        if (!readIds.contains(id)) {
            readIds.add(id);
            // The whole set is rewritten as one comma-joined string in the set's iteration order;
            // the stored read-all time is re-read so the adapter keeps both parts of the state.
            StringBuilder builder = new StringBuilder();
            for (String s : readIds) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(s);
            }
            SpUtils.putString(KEY_MSG_READ_IDS, builder.toString());
            adapter.setReadState(readIds, SpUtils.getLong(KEY_MSG_READ_ALL_TIME, 0));
        }
    }

    private void showDetailDialog(AnnouncementBean.Item item) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_gg, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(dialogView);

        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        WebView webView = dialogView.findViewById(R.id.webview);
        TextView tvSubmit = dialogView.findViewById(R.id.tv_submit);

        // Falls back to a fixed title when the item has none; null content becomes an empty body
        // below.
        tvTitle.setText(item.getTitle() == null ? "公告详情" : item.getTitle());

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Wraps the content in a page with a viewport tag and a base text style so it fits the
        // dialog width; it is loaded with no base URL.
        String html = "<html><head><meta name='viewport' content='width=device-width,initial-scale=1'>"
                + "<style>body{font-size:14px;color:#333;line-height:1.6;}</style>"
                + "</head><body>"
                + (item.getContent() == null ? "" : item.getContent())
                + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void requestMessages() {
        loading = true;
        String url = DataManager.url + DataManager.announcementList + "?page=" + page + "&pageSize=" + PAGE_SIZE;
        HttpUtils.get(url, null, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                loading = false;
                try {
                    AnnouncementBean bean = new Gson().fromJson(result, AnnouncementBean.class);
                    // A missing body, a code other than 200 or a missing list ends paging without
                    // rolling back page.
                    if (bean == null || bean.getCode() != 200 || bean.getData() == null || bean.getData().getList() == null) {
                        hasMore = false;
                        return;
                    }
                    // Page 1 replaces the list and later pages append to it.
                    if (page == 1) {
                        adapter.setData(bean.getData().getList());
                    } else {
                        adapter.addData(bean.getData().getList());
                    }
                    // A missing total counts as unlimited, so only the page-size check can end
                    // paging. Example: with total 25, page 2 returns 10 items and the adapter
                    // holds 20, so hasMore stays true; page 3 returns 5 and ends it.
                    int total = bean.getData().getTotal() == null ? Integer.MAX_VALUE : bean.getData().getTotal();
                    hasMore = bean.getData().getList().size() >= PAGE_SIZE && adapter.getDataSize() < total;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure rolls page back as onFailure does, so the next qualifying
                    // scroll asks for that page again; page 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                loading = false;
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
