/*
 * Binds gallery category rows for a paged list. Each row gets its title, an optional picture
 * count, a cover loaded with Glide, and a tap that passes the category to the listener. Subclasses
 * reuse this binding with their own row layout and share the footer layout.
 */
package com.bravalio.fwtj.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.GalleryCategoryHomeBean.CategoryItem;

/**
 * Gallery categories in a grid: cover, title and number of pictures (where the row shows it); a
 * tap opens the category.
 */
public class GalleryAdapter extends PagedAdapter<CategoryItem> {

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(CategoryItem item);
    }

    public GalleryAdapter() {
        this(R.layout.item_recommend_category);
    }

    /**
     * A subclass's row layout must still contain tv_title and iv_cover; tv_count may be left out.
     */
    protected GalleryAdapter(int itemLayout) {
        super(itemLayout, R.layout.item_recommend_footer);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void bind(View view, CategoryItem item) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        TextView tvCount = view.findViewById(R.id.tv_count);
        if (tvCount != null) {
            // A null count shows as empty text; 12 shows as "12张".
            tvCount.setText(item.getCount() == null ? "" : item.getCount() + "张");
        }
        Glide.with(view).load(item.getCover()).into((ImageView) view.findViewById(R.id.iv_cover));
        // The listener is read when the tap happens, so one set after binding still gets the tap.
        // With none set, the tap is ignored.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }
}
