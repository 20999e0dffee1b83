/*
 * Each channel's selection is kept as a flag on its ChannelInfoBean, and the selected ids are read
 * back by walking the list in order. Every selection change goes through changed(), which redraws
 * the list and works out the "all selected" flag by comparing counts. setChannelList only redraws;
 * it does not call the listener.
 */
package xyz.calretra.amps.debuggertool.view.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import xyz.calretra.amps.debuggertool.bean.ChannelInfoBean;

/**
 * The channel list of the ad test screen: one check box per channel. Every change, by a tap or
 * by select all / invert, is told to the listener with the chosen seat ids.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(List<String> selectedIds, boolean isAllSelected);
    }

    private final List<ChannelInfoBean> channels = new ArrayList<>();
    private OnCheckedChangeListener listener;

    public void setChannelList(List<ChannelInfoBean> channelList) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not show here. The bean objects are still shared, so selection flags set here are
        // visible to the caller.
        channels.clear();
        channels.addAll(channelList);
        notifyDataSetChanged();
    }

    public void setSelectedIds(List<String> selectedIds) {
        for (ChannelInfoBean channel : channels) {
            // A channel whose seat id is absent from selectedIds is unselected. An id with no
            // matching channel is ignored.
            channel.setSelected(selectedIds.contains(channel.getSeatId()));
        }
        changed();
    }

    /** The chosen seat ids, in list order. */
    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (ChannelInfoBean channel : channels) {
            if (channel.isSelected()) {
                ids.add(channel.getSeatId());
            }
        }
        return ids;
    }

    public void selectAll() {
        for (ChannelInfoBean channel : channels) {
            channel.setSelected(true);
        }
        changed();
    }

    public void selectReverse() {
        for (ChannelInfoBean channel : channels) {
            // Flips each flag: with 3 of 5 channels selected, the other 2 end up selected.
            channel.setSelected(!channel.isSelected());
        }
        changed();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void changed() {
        notifyDataSetChanged();
        if (listener != null) {
            List<String> ids = getSelectedIds();
            // "All selected" means the selected count equals the channel count. With an empty
            // channel list this is true, since 0 equals 0.
            listener.onCheckedChanged(ids, ids.size() == channels.size());
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(box);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChannelInfoBean channel = channels.get(position);
        // Clearing the old listener first stops setChecked on a recycled box from firing the
        // previous channel's callback and calling changed() for it.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(channel.getChannelName());
        holder.box.setChecked(channel.isSelected());
        // The lambda captures the bean bound at this position, so a tap updates that channel's
        // flag before the listener is told.
        holder.box.setOnCheckedChangeListener((button, checked) -> {
            channel.setSelected(checked);
            changed();
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }
}
