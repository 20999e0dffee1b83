/*
 * Binds picture cards for a paged grid: title, the points needed to exchange the picture, a
 * favourite icon chosen by the collection flag, and a thumbnail loaded with Glide. Three separate
 * listeners receive taps on the whole card, on the favourite icon and on the exchange text. Each
 * is optional and is looked up only when the tap happens.
 */
package com.bravalio.fwtj.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravalio.fwtj.android.R;
import com.bravalio.fwtj.android.bean.GalleryItemBean.Item;

/**
 * Pictures in a grid: picture, title, points to exchange it and the favourite mark; the card, the
 * favourite mark and the exchange button each report their tap.
 */
public class GalleryItemAdapter extends PagedAdapter<Item> {

    /**
     * Each of these may stay null; a tap on its view then does nothing.
     */
    private OnItemClickListener onItemClickListener;
    private OnFavClickListener onFavClickListener;
    private OnExchangeClickListener onExchangeClickListener;

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    public interface OnFavClickListener {
        void onFavClick(Item item);
    }

    public interface OnExchangeClickListener {
        void onExchangeClick(Item item);
    }

    public GalleryItemAdapter() {
        super(R.layout.item_gallery_item, R.layout.item_recommend_footer);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnFavClickListener(OnFavClickListener onFavClickListener) {
        this.onFavClickListener = onFavClickListener;
    }

    public void setOnExchangeClickListener(OnExchangeClickListener onExchangeClickListener) {
        this.onExchangeClickListener = onExchangeClickListener;
    }

    @Override
    protected void bind(View view, Item item) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        TextView tvExchange = view.findViewById(R.id.tv_exchange);
        // A missing price shows as 0, so null gives "0积分兑换" and 30 gives "30积分兑换".
        tvExchange.setText((item.getExchangePoint() == null ? 0 : item.getExchangePoint()) + "积分兑换");
        ImageView ivFav = view.findViewById(R.id.iv_fav);
        // Only collection value 1 shows the filled icon; every other value shows the empty one.
        ivFav.setImageResource(item.getCollection() == 1 ? R.mipmap.ic_shoucang_true : R.mipmap.ic_shoucang_false);
        Glide.with(view).load(item.getCoverThumb()).into((ImageView) view.findViewById(R.id.iv_image));
        // Taps on the favourite icon and the exchange text reach their own listeners, not this
        // one. Those child views have click listeners of their own, so they take the touch
        // themselves.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
        ivFav.setOnClickListener(v -> {
            if (onFavClickListener != null) {
                onFavClickListener.onFavClick(item);
            }
        });
        tvExchange.setOnClickListener(v -> {
            if (onExchangeClickListener != null) {
                onExchangeClickListener.onExchangeClick(item);
            }
        });
    }
}
