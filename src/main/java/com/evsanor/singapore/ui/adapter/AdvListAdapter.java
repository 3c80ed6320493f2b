/*
 * Shows AdvBean items in two row kinds: plain rows that put the item's name in a title TextView,
 * and ad rows that host an AdView carried by the item. getItemViewType picks the kind,
 * onCreateDefaultViewHolder inflates the matching layout and bindItem fills the holder, so all
 * three must agree on TYPE_AD. Items that are neither take their type from BaseRecyclerAdapter.
 */
package com.evsanor.singapore.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.bean.AdvBean;

public class AdvListAdapter extends BaseRecyclerAdapter<AdvBean> {

    private static final int TYPE_NORMAL = 0;
    /**
     * Kept apart from TYPE_NORMAL so ad rows get their own holders and are never cast to
     * ViewHolder.
     */
    private static final int TYPE_AD = 99;

    public AdvListAdapter(BaseRecyclerAdapter.AdapterCallback callback, int loadType) {
        super(callback, loadType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, AdvBean item, int position) {
        if (item == null) return;
        int iItemViewType = getItemViewType(position);
        if (iItemViewType != TYPE_AD) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTitle.setText(item.getName());
        } else {
            AdContainerHolder adContainerHolder = (AdContainerHolder) holder;
            // The first entry of the item's ad list is the view shown. getItemViewType yields
            // TYPE_AD only when that entry exists and is an AdView, so this cast holds for ad
            // rows.
            ViewGroup ad_view = (com.google.android.gms.ads.AdView) item.getAdViewList().get(0);
            ViewGroup container_view = (ViewGroup) adContainerHolder.itemView;
            // A recycled container may still hold an earlier ad; emptying it leaves exactly one ad
            // after addView.
            if (container_view.getChildCount() > 0) {
                container_view.removeAllViews();
            }
            // An Android view may have only one parent, so the ad is detached from any row that
            // showed it before; otherwise addView would throw IllegalStateException.
            if (ad_view.getParent() != null) {
                //先移除父View
                ((ViewGroup) ad_view.getParent()).removeView(ad_view);
            }
            container_view.addView(ad_view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        AdvBean item = getItem(position);
        if (item != null) {
            if (!item.isAdView()) {
                return TYPE_NORMAL;
            } else if (item.isAdView() && item.getAdViewList().size() > 0
                    && item.getAdViewList().get(0) instanceof com.google.android.gms.ads.AdView) {
                return TYPE_AD;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Ad rows get a bare container layout that bindItem fills; every other type uses the
        // titled item layout.
        if (viewType == TYPE_AD) {
            return new AdContainerHolder(inflater.inflate(R.layout.gad_banner_ad_container, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.item_list_adv, parent, false));
    }

    public class AdContainerHolder extends RecyclerView.ViewHolder {

        AdContainerHolder(View view) {
            super(view);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
