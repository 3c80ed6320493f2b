/*
 * Collapsed header for a forum display screen: a four-column grid fed with forum and filter data
 * and, when ads are enabled, a full-width banner. Each of the three constructors runs init, which
 * inflates the layout into this view, looks up the grid and the ad container, and then starts the
 * ad load. Data reaches the grid through setForumData. Banner results go to an optional
 * OnStateChangeListener, so the host can react when the banner appears or goes away.
 */
package com.evsanor.singapore.main.forum.forumdisplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.GoodsFilterResultBean;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.ui.adapter.ForumdisplayCollapseViewListAdapter;

import java.util.List;

public class ForumdisplayHeaderCollapsedView extends LinearLayout {
    private ForumdisplayCollapseViewListAdapter adapter;
    private View contentView;
    private Context context;
    boolean initialized = false;
    private AdView adView;
    private LinearLayout adContainer;
    /**
     * The callbacks read this field when they fire, so a listener set after construction still
     * hears about an ad load that finishes later. When it is null, no one is told.
     */
    protected OnStateChangeListener stateChangeListener;
    public boolean expanded;

    public ForumdisplayHeaderCollapsedView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        expanded = false;
        // Inflated with attachToRoot true, so the returned view is this LinearLayout itself, and
        // later lookups search its new children.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_forumdisplay_collapse_header, this, true);
        // initViews must run before initAds, because it sets displayHelper and adContainer, which
        // loadAd uses at once.
        initViews();
        initAds();
    }

    private AdConfig displayHelper;

    private void initAds() {
        loadAd();
    }

    private void loadAd() {
        // When ads are off, the container is only hidden and adView stays null, which is what
        // getmHeaderCollapsedAdView then returns.
        if (displayHelper.shouldShowAds()) {
            adView = new AdView(context);
            //满屏宽度横幅
            adView.setAdSize(new AdSize(-1, AdConfig.getInstance(context).getAdHeight()));
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // Clearing the container first keeps a single banner in it.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError i) {
                    super.onAdFailedToLoad(i);
                    // On failure the container is hidden and emptied so no blank space remains,
                    // and the listener is told false.
                    adContainer.setVisibility(GONE);
                    adContainer.removeAllViews();
                    OnStateChangeListener listener = stateChangeListener;
                    if (listener != null) {
                        listener.onAdLoadChanged(false);
                    }
                    LogUtils.log("ForumdisplayHeaderCollapsedView", "GAD fail to load");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // On success the container is shown and the listener is told true.
                    adContainer.setVisibility(VISIBLE);
                    OnStateChangeListener listener = stateChangeListener;
                    if (listener != null) {
                        listener.onAdLoadChanged(true);
                    }
                    LogUtils.log("ForumdisplayHeaderCollapsedView", "GAD success load");
                }
            });
        } else {
            adContainer.setVisibility(GONE);
        }
    }

    private RecyclerView recyclerView;

    private void initViews() {

        displayHelper = AdConfig.getInstance(context);
        recyclerView = contentView.findViewById(R.id.recyclerview);
        adContainer = contentView.findViewById(R.id.ll_header_collapsed_gad_banner);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ForumdisplayCollapseViewListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void setForumData(ForumBean forumBean, List<GoodsFilterResultBean> mGoodsFilterResultBean) {
        // The adapter holds the data, and this view keeps no copy of it.
        adapter.setData(forumBean, mGoodsFilterResultBean);
    }

    public ForumdisplayCollapseViewListAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public AdView getmHeaderCollapsedAdView() {
        return adView;
    }


    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public interface OnStateChangeListener {
        void onAdLoadChanged(boolean show);
    }

    /**
     * This constructor is used when the view is inflated from XML, and like the others it stores
     * the context before init, which needs it.
     */
    public ForumdisplayHeaderCollapsedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ForumdisplayHeaderCollapsedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


}
