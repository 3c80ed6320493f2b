/*
 * Shows the search history as one list. The hot-keyword header comes first, then the past searches
 * held in mItems, then a clear row. Positions are mapped between adapter positions and list
 * indexes by subtracting one for the header. A KeywordHistoryHelper supplies the hot keywords:
 * setKeywordHelper registers a callback that redraws position 0 whenever the keywords change.
 * Header views are built in onCreateDefaultViewHolder and filled in onBindHeaderViewHolder, which
 * uses the child order laid down at creation.
 */
package com.evsanor.singapore.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.SearchItemBean;
import com.evsanor.singapore.search.keyword.KeywordHistoryHelper;

import net.oschina.common.widget.FlowLayout;

/**
 * The search history: a header row with the hot keywords (view type -1), one row per past search
 * (type 0) and a last row that clears the history (type -2). Positions given to addItem and
 * removeItemAt are adapter positions (the header is position 0).
 */
public class SearchHistoryAdapter extends BaseRecyclerAdapter2<SearchItemBean> {
    private static final int TYPE_HOT = -1;
    private static final int TYPE_CLEAR = -2;
    private KeywordHistoryHelper keywordHelper;

    public SearchHistoryAdapter(Context context, int mode) {
        super(context, mode);
    }

    /**
     * Must be called before the header can show keywords. Until then, binding sees a null helper
     * and hides the header.
     */
    public void setKeywordHelper(final KeywordHistoryHelper keywordHelper) {
        this.keywordHelper = keywordHelper;
        keywordHelper.setOnKeywordsChanged(new Runnable() {
            @Override
            public void run() {
                // Only the header row shows keywords, so a change redraws just position 0.
                notifyItemChanged(0);
            }
        });
        // Redraws once now, because the helper may already hold keywords.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HOT;
        // The last adapter position is always the clear row, whatever the base's footer mode is.
        if (position == getItemCount() - 1) return TYPE_CLEAR;
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void addItem(int position, SearchItemBean item) {
        // Converts an adapter position to a list index. For example, adapter position 1, the first
        // row under the header, becomes index 0.
        super.addItem(position - 1, item);
    }

    @Override
    public void removeItemAt(int position) {
        removeItem(position - 1);
    }

    public void removeItem(SearchItemBean item) {
        // indexOf matches with equals, so the bean passed in need not be the same instance as the
        // one held in the list.
        removeItem(mItems.indexOf(item));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Header and row padding is 12 dp each side, converted to pixels by dp().
        int padding = dp(12);
        if (viewType == TYPE_HOT) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(context);
            title.setText(R.string.search_hot_keywords);
            title.setTextColor(ContextCompat.getColor(context, R.color.text_light));
            layout.addView(title);
            FlowLayout flow = new FlowLayout(context);
            layout.addView(flow);
            return new RecyclerView.ViewHolder(layout) {
            };
        }
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        // Index 1 is the FlowLayout, because onCreateDefaultViewHolder adds the title first and
        // the flow second.
        FlowLayout flow = (FlowLayout) layout.getChildAt(1);
        // The keyword chips are rebuilt on every bind, so the old ones are removed first to avoid
        // duplicates.
        flow.removeAllViews();
        int count = keywordHelper == null ? 0 : keywordHelper.getKeywords().size();
        // The header collapses when there is no helper or the helper has no keywords.
        layout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < count; i++) {
            // A final copy of i lets each chip's listener report its own index to the helper.
            final int index = i;
            TextView word = new TextView(context);
            word.setText(keywordHelper.getKeywords().get(i).getKeyword());
            word.setPadding(dp(8), dp(4), dp(8), dp(4));
            word.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keywordHelper.onKeywordClick(index);
                }
            });
            flow.addView(word);
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SearchItemBean item, int position) {
        TextView text = (TextView) holder.itemView;
        // The clear row tells apart an empty history from one that can be cleared, using the same
        // TextView type as the history rows.
        if (getItemViewType(position) == TYPE_CLEAR) {
            text.setText(mItems.isEmpty() ? R.string.search_history_empty : R.string.search_history_clear);
            text.setTextColor(ContextCompat.getColor(context, R.color.text_light));
        } else {
            text.setText(item.getKeyword());
            text.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density. For example, at density 2.0, dp(12)
        // gives 24. The cast drops any fraction, so 1.5 × 3 = 4.5 becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
