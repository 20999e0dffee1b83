/*
 * Binds announcements into a paged list and shows a red dot on each unread one. setReadState
 * supplies the set of opened ids and a "read all" time in milliseconds. The footer reuses the card
 * layout.
 */
package com.bravalio.fwtj.android.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.AnnouncementBean.Item;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Announcements with a red dot on the unread ones. One is read when its id was opened or it was
 * published before the last "read all".
 */
public class MessageAdapter extends PagedAdapter<Item> {

    private OnItemClickListener onItemClickListener;
    /**
     * Empty until setReadState replaces it. The given set is kept as the same object, not copied.
     */
    private Set<String> readIds = new HashSet<>();
    private long readAllTime;

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    public MessageAdapter() {
        super(R.layout.item_message_card, R.layout.item_message_card);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setReadState(Set<String> readIds, long readAllTime) {
        this.readIds = readIds;
        this.readAllTime = readAllTime;
        // Redraws every row, because any item's dot may change.
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View view, Item item) {
        String time = item.getCreateTime();
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(
                item.getContent() == null ? "" : Html.fromHtml(item.getContent()).toString().trim());
        ((TextView) view.findViewById(R.id.tv_time)).setText(time == null ? "" : time.replace('T', ' '));
        // The id is matched in its string form, so id 42 is looked up as "42". A missing or
        // unparsable time gives 0, which is never later than a positive read-all time. Such items
        // therefore count as read once "read all" has been used.
        boolean read = readIds.contains(String.valueOf(item.getId()))
                || (readAllTime > 0 && publishedAt(time) <= readAllTime);
        view.findViewById(R.id.v_red_dot).setVisibility(read ? View.GONE : View.VISIBLE);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    /** The publish time in ms; 0 when it is missing or not "yyyy-MM-dd'T'HH:mm:ss". */
    private static long publishedAt(String time) {
        try {
            // A new formatter is built on each call. A null time makes parse throw
            // NullPointerException, which is caught below together with parse errors.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
