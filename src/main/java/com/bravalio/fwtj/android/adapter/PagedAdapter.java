package com.bravalio.fwtj.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that grows page by page, with an optional end footer after its items (view type 1).
 * {@link #setData} copies the given list, so a caller may pass its own list again.
 */
public abstract class PagedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    private final List<T> items = new ArrayList<>();
    private final int itemLayout;
    private final int footerLayout;
    private boolean showFooter;

    protected PagedAdapter(int itemLayout, int footerLayout) {
        this.itemLayout = itemLayout;
        this.footerLayout = footerLayout;
    }

    /** Replaces the items; null clears them. */
    public void setData(List<T> list) {
        List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public int getDataSize() {
        return items.size();
    }

    /** The adapter's own list of items. */
    public List<T> getItems() {
        return items;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return showFooter && position == items.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == TYPE_FOOTER ? footerLayout : itemLayout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            bind(holder.itemView, items.get(position));
        }
    }

    /** Shows one item in its row. */
    protected abstract void bind(View view, T item);
}
