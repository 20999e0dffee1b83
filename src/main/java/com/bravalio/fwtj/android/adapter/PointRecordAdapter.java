/*
 * Binds point records into a paged list with the point footer: title, signed amount, and time with
 * its 'T' replaced by a space.
 */
package com.bravalio.fwtj.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.PointRecordBean.RecordItem;

/**
 * The month's point records: what they were for, the points gained (+) or spent (-) and when.
 */
public class PointRecordAdapter extends PagedAdapter<RecordItem> {

    public PointRecordAdapter() {
        super(R.layout.item_point_record, R.layout.item_point_footer);
    }

    @Override
    protected void bind(View view, RecordItem item) {
        // A missing amount counts as 0. Positive amounts get a plus sign, so 15 shows as "+15",
        // while -15 and 0 show as they are.
        int point = item.getPoint() == null ? 0 : item.getPoint();
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_amount)).setText(point > 0 ? "+" + point : String.valueOf(point));
        ((TextView) view.findViewById(R.id.tv_time)).setText(
                item.getCreateTime() == null ? "" : item.getCreateTime().replace('T', ' '));
    }
}
