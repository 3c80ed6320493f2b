/*
 * Binds category names into a grid on top of BaseRecyclerAdapter2, which holds the item list and
 * inflater; the mode is passed through unchanged to that base class.
 */
package com.evsanor.singapore.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.ForumBean;

import java.util.List;

/**
 * The grid of category names in the category popup (home tabs, forum index); a tap selects that
 * category.
 */
public class CategoryAdapter extends BaseRecyclerAdapter2<ForumBean> {

    public CategoryAdapter(Context context, int mode, List<ForumBean> categories) {
        super(context, mode);
        // Copies the given categories into the base list; a null list leaves the grid empty.
        if (categories != null) mItems.addAll(categories);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_category, parent, false));
    }

    /**
     * Each row shows only the category's name, read fresh from the item on every bind.
     */
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ForumBean item, int position) {
        ((ViewHolder) holder).mTextName.setText(item.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextName;

        ViewHolder(View itemView) {
            super(itemView);
            mTextName = itemView.findViewById(R.id.tv_category);
        }
    }
}
