/*
 * Binds the country area-code list to the indexablerv library's IndexableAdapter. The library
 * calls the title methods for each index letter and the content methods for each AreaCodeBean
 * entry. Each pair of methods inflates its own layout into a matching holder and then fills it in.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.AreaCodeBean;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * The indexed area code list: a letter title per group and a row per country with its code.
 */
public class AreaCodeAdapter extends IndexableAdapter<AreaCodeBean> {
    /**
     * Created once from the context passed in, and reused for every holder inflated.
     */
    private final LayoutInflater mInflater;

    public AreaCodeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TitleViewHolder(mInflater.inflate(R.layout.item_index_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TitleViewHolder) holder).mTitle.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, AreaCodeBean entity) {
        ContentViewHolder vh = (ContentViewHolder) holder;
        vh.mName.setText(entity.getCountry());
        // The code is prefixed with a plus sign. For example, an area code of 65 is shown as
        // "+65".
        vh.mCode.setText("+" + entity.getAreacode());
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        TitleViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds a row's country name and code views, looked up once when the row is inflated.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mCode;

        ContentViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mCode = itemView.findViewById(R.id.tv_code);
        }
    }
}
