/*
 * Shows forum threads and ad rows in one RecyclerView list, built on BaseRecyclerAdapter2.
 * getItemViewType gives ad items their own view type. onCreateDefaultViewHolder and
 * onBindDefaultViewHolder then branch on that type: ad rows get an empty FrameLayout that holds
 * the item's ad view, and thread rows get the inflated thread layout. The header is built from
 * whichever is set first: the inherited banner manager, then the header adapter, then the base
 * header. The style value, fixed at construction, only decides what the source line shows.
 */
package com.evsanor.singapore.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.util.ForumNavigator;

/**
 * Thread rows (info feed, forum threads, related threads): subject, forum or author, date,
 * views/replies, price and the first picture. Ad rows show their ad view; with a banner manager
 * set, the header row is the banner. style: 1 info feed, 2 a forum's threads (no forum name),
 * 3 related threads.
 */
public class RecommendAdapter extends BaseRecyclerAdapter2<ThreadBean> {
    /**
     * Ad rows report this type instead of the base's normal type. RecyclerView keeps holders in
     * separate pools per view type, so an ad container is never reused for a thread row, and a
     * thread row is never reused for an ad.
     */
    private static final int VIEW_TYPE_AD = 1;
    /**
     * Only the value 2 is tested in this class: it puts the author on the source line instead of
     * the forum name. Any other value behaves the same here.
     */
    private final int style;

    /**
     * Defaults to style 1, the info feed.
     */
    public RecommendAdapter(Context context, int mode) {
        this(context, mode, 1);
    }

    public RecommendAdapter(Context context, int mode, int style) {
        super(context, mode);
        this.style = style;
    }

    @Override
    public int getItemViewType(int position) {
        // Only rows the base marks as normal are checked, so header and footer types pass through
        // unchanged.
        int type = super.getItemViewType(position);
        if (type == VIEW_TYPE_NORMAL) {
            ThreadBean item = getItem(position);
            if (item != null && item.isAdView()) return VIEW_TYPE_AD;
        }
        return type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The banner manager takes precedence: when it is set, the header adapter is never used
        // for the header.
        if (topBannerManager != null) {
            View banner = topBannerManager.getView();
            // A View can have only one parent. A banner still attached from an earlier holder
            // would make RecyclerView's addView throw, so it is detached first.
            if (banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
            return new RecyclerView.ViewHolder(banner) {
            };
        }
        if (headerAdapter != null) {
            // A forum's sticky threads above its thread list.
            RecyclerView sticky = new RecyclerView(parent.getContext());
            sticky.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            sticky.setLayoutManager(new LinearLayoutManager(parent.getContext()));
            // With nested scrolling off, the inner sticky list lays out at full height and the
            // outer list does all the scrolling.
            sticky.setNestedScrollingEnabled(false);
            sticky.setAdapter(headerAdapter);
            return new RecyclerView.ViewHolder(sticky) {
            };
        }
        return super.onCreateHeaderViewHolder(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            // The container starts empty. onBindDefaultViewHolder puts the item's ad view into it.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return new ThreadViewHolder(mInflater.inflate(R.layout.item_list_recommend, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ThreadBean item, int position) {
        if (item.isAdView()) {
            ViewGroup container = (ViewGroup) holder.itemView;
            // A recycled container may still hold a previous row's ad, so it is cleared before the
            // new ad is added.
            container.removeAllViews();
            if (item.getAdViewList() != null && item.getAdViewList().size() > 0) {
                // Only the first view in the ad list is shown. An empty or null list leaves the
                // container empty.
                View adView = (View) item.getAdViewList().get(0);
                // The same ad view may still be inside another recycled container. It is detached
                // first so addView does not throw.
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                container.addView(adView);
            }
            return;
        }
        ThreadViewHolder vh = (ThreadViewHolder) holder;
        // The id is copied into a final local so that the click listener opens this row's thread,
        // even after the holder has been rebound to another row.
        final long tid = item.getTid();
        // A tap on a row opens its thread (the screens' own item listeners do nothing).
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumNavigator.openThread(context, tid);
            }
        });
        vh.mTextSubject.setText(item.getSubject());
        // For example, style 1 with forum name "News" shows "News". Style 1 with an empty forum
        // name falls back to the author. Style 2 always shows the author.
        String source = style == 2 || TextUtils.isEmpty(item.getForumname()) ? item.getAuthor() : item.getForumname();
        vh.mTextSource.setText(source);
        vh.mTextTime.setText(item.getDateline());
        vh.mTextCount.setText(context.getString(R.string.thread_views_replies, item.getViews(), item.getReplies()));
        // A price of 0 or below hides the price. Both branches set visibility because holders are
        // recycled, and a hidden view from an earlier row would otherwise stay hidden.
        if (item.getPrice() <= 0) {
            vh.mTextPrice.setVisibility(View.GONE);
        } else {
            vh.mTextPrice.setVisibility(View.VISIBLE);
            vh.mTextPrice.setText(String.valueOf(item.getPrice()));
        }
        // With no image URL the picture is hidden. Otherwise it is made visible again and Glide
        // loads it centre-cropped.
        if (TextUtils.isEmpty(item.getImageurl())) {
            vh.mImage.setVisibility(View.GONE);
        } else {
            vh.mImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getImageurl()).centerCrop().into(vh.mImage);
        }
    }

    /**
     * Caches the six child views looked up once per inflated row, so binding does no findViewById
     * calls.
     */
    static class ThreadViewHolder extends RecyclerView.ViewHolder {
        TextView mTextSubject;
        TextView mTextSource;
        TextView mTextTime;
        TextView mTextCount;
        TextView mTextPrice;
        ImageView mImage;

        ThreadViewHolder(View itemView) {
            super(itemView);
            mTextSubject = itemView.findViewById(R.id.tv_subject);
            mTextSource = itemView.findViewById(R.id.tv_source);
            mTextTime = itemView.findViewById(R.id.tv_time);
            mTextCount = itemView.findViewById(R.id.tv_count);
            mTextPrice = itemView.findViewById(R.id.tv_price);
            mImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
