/*
 * Shows a list of BasicInfoBean rows in a RecyclerView, using TextViews built in code.
 * getItemViewType sorts each row into one of two kinds, and RecyclerView only recycles views
 * within the same kind. That lets onCreateViewHolder style a view once, when it is created, while
 * onBindViewHolder only sets the text.
 */
package xyz.calretra.amps.debuggertool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.calretra.amps.debuggertool.bean.BasicInfoBean;

/**
 * The rows of the basic info screen: section headers in bold on grey, and "name: value" rows.
 */
public class BasicInfoAdapter extends RecyclerView.Adapter<BasicInfoAdapter.Holder> {

    private static final int HEADER = 0;
    private static final int ROW = 1;

    private final Context context;
    private final List<BasicInfoBean> rows;

    public BasicInfoAdapter(Context context, List<BasicInfoBean> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).isHeader() ? HEADER : ROW;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // Converts 12 dp to pixels by the screen density, truncating the result. At density 3 this
        // gives 36 px on the sides and 18 px at the top and bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == HEADER) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
            text.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        }
        // The colour is set for both kinds, so header and row text stay black whatever the theme.
        text.setTextColor(Color.BLACK);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BasicInfoBean row = rows.get(position);
        // A header shows only its key. Other rows join key and value with a full-width colon.
        holder.text.setText(row.isHeader() ? row.getKey() : row.getKey() + "：" + row.getValue());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
