/*
 * Binds each spec of the filter bean to one row: a title and a flow of choice chips, all built in
 * code. Selection state lives in the item beans themselves. A tap marks one item selected, clears
 * every other item in the same spec, and redraws the list so the chip colors follow the beans.
 * Each row is a vertical LinearLayout whose child 0 is the title and child 1 is the FlowLayout, an
 * order onBindViewHolder depends on.
 */
package com.evsanor.singapore.widget.drawerfilter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.GoodsFilterInfoBean;

import net.oschina.common.widget.FlowLayout;

import java.util.List;

/**
 * The choice groups of the filter drawer: each group's title and its choices; a tap selects a
 * choice (one per group), which the drawer reads back from the beans on confirm.
 */
public class FilterOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports no rows.
     */
    private GoodsFilterInfoBean filterInfo;

    public FilterOptionAdapter(Context context, GoodsFilterInfoBean filterInfo) {
        this.context = context;
        this.filterInfo = filterInfo;
    }

    public void setData(GoodsFilterInfoBean filterInfo) {
        this.filterInfo = filterInfo;
        // Redraws every row, since the new spec list may differ entirely.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows when there is no bean or no spec list.
        return filterInfo == null || filterInfo.getFilter_spec() == null ? 0 : filterInfo.getFilter_spec().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = dp(10);
        // No bottom padding, so stacked groups are spaced only by their top padding.
        group.setPadding(padding, padding, padding, 0);
        TextView title = new TextView(context);
        title.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        group.addView(title);
        group.addView(new FlowLayout(context));
        // Uses an anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(group) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout group = (LinearLayout) holder.itemView;
        final GoodsFilterInfoBean.SpecBean spec = filterInfo.getFilter_spec().get(position);
        ((TextView) group.getChildAt(0)).setText(spec.getName());
        FlowLayout choices = (FlowLayout) group.getChildAt(1);
        // Rows are recycled, so chips left from a previously bound spec are removed first.
        choices.removeAllViews();
        final List<GoodsFilterInfoBean.SpecBean.SpecItemBean> items = spec.getItem();
        // A spec without items shows only its title.
        if (items == null) {
            return;
        }
        for (final GoodsFilterInfoBean.SpecBean.SpecItemBean item : items) {
            TextView choice = new TextView(context);
            choice.setText(item.getName());
            choice.setPadding(dp(10), dp(5), dp(10), dp(5));
            choice.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.white : R.color.text_black));
            choice.setBackgroundResource(item.isSelected() ? R.drawable.bg_filter_choice_selected : R.drawable.bg_filter_choice);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One choice per group. With items [a, b, c] and b selected, tapping c leaves
                    // only c selected, and other groups are untouched. Tapping the selected chip
                    // again keeps it selected.
                    for (GoodsFilterInfoBean.SpecBean.SpecItemBean other : items) {
                        other.setSelected(other == item);
                    }
                    // Redraws the whole list, since the tapped row must be rebound for its chips
                    // to repaint.
                    notifyDataSetChanged();
                }
            });
            choices.addView(choice);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates: 10 dp at density 2.0 gives 20 px, and at 1.5 it
        // gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
