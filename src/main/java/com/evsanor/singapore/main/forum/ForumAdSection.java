package com.evsanor.singapore.main.forum;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.google.android.gms.ads.AdView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

/**
 * The last section of the forum index: the banner ad as the section's header, so that it spans
 * the full grid row; the section has no items.
 */
public class ForumAdSection extends StatelessSection {
    private final AdView adView;

    /**
     * context and type mirror ForumIndexSection; the row needs only the ad view.
     */
    public ForumAdSection(Context context, int type, AdView adView) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.forum_index_section_ad)
                .headerResourceId(R.layout.forum_index_section_ad)
                .build());
        this.adView = adView;
    }

    @Override
    public int getContentItemsTotal() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ViewGroup container = (ViewGroup) holder.itemView;
        container.removeAllViews();
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        container.addView(adView);
    }
}
