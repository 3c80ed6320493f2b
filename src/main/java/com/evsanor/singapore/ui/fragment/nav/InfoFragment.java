/*
 * Shows a list of recommended threads under a top banner, with a hot-keyword search view in a
 * custom action bar and AdMob banner ads mixed into the list. onViewCreated builds the presenter,
 * finds the views and installs a scroll listener, and initData asks the presenter for the first
 * page. The presenter answers through onLoadSuccess and onDataAppended, which fill the adapter and
 * reveal the list. They then insert ad items at fixed intervals and load those ads one after
 * another. The scroll offset fades the action bar background and switches it between its collapsed
 * and expanded heights. Lifecycle callbacks pause, resume and destroy every ad view and the banner
 * manager, all kept in the adapter's data list beside the threads.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity2;
import com.evsanor.singapore.bean.HotKeywordBean;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.base.fragment.BaseListFragment;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.interfaces.Refreshable;
import com.evsanor.singapore.main.banner.TopBannerManager;
import com.evsanor.singapore.mvp.info.InfoContract;
import com.evsanor.singapore.mvp.info.InfoPresenter;
import com.evsanor.singapore.util.DisplayUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.adapter.RecommendAdapter;
import com.evsanor.singapore.widget.CustomActionBar;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.HotSearchView;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseListFragment<InfoContract.Presenter, ThreadBean>
        implements InfoContract.View, View.OnClickListener, Refreshable {

    private TopBannerManager topBannerManager;

    @BindView(R.id.btn_search)
    ImageButton mIbSearch;
    private HotSearchView hotSearchView;
    @BindView(R.id.viewStatusBar)
    View mStatusBar;

    private CustomActionBar actionBar;
    /**
     * True from expandActionBar until collapseActionBar; the scroll listener checks it so each
     * switch runs once per crossing, not on every scroll event.
     */
    private boolean actionBarShown;
    private AutoTransition transition;
    /**
     * Read again from TopBannerManager on every scroll event; it is both the fade distance base
     * and the expand threshold.
     */
    private int bannerHeight;
    private int statusBarHeight;
    /**
     * Computed in initStatusBar and applied as the collapsed action bar height, first in
     * setupActionBar and then whenever the list returns to the top.
     */
    private int toolbarHeight;

    protected EmptyLayout emptyLayout;
    /**
     * Assigned at the end of onViewCreated and fetched lazily in the load callbacks if still null;
     * supplies the enabled switch, first offset and interval.
     */
    private AdConfig adSettings;

    /**
     * 为列表中每隔interval个item插入一个AdMob横幅广告占位。
     */
    private void insertAdViews() {
        // Walks slots offset+2, offset+2+interval and so on, up to the data size; with offset 3
        // and interval 5 it checks 5, 10, 15. An insert at 5 pushes the old item to 6, so the
        // interval counts the ad itself. A slot that already holds an ad is skipped, so rescanning
        // after an append adds nothing at the earlier slots.
        for (int i = adSettings.getFirstAdOffset() + 2; i <= adapter.getDataList().size(); i += adSettings.getAdInterval()) {
            ThreadBean item = adapter.getItem(i);
            if (item == null || item.isAdView()) continue;
            BaseAdView adView = new AdView(activity);
            adView.setAdSize(new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, AdConfig.getInstance(activity).getBannerHeight()));
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            List adViewList = new ArrayList<>();
            adViewList.add(adView);
            ThreadBean adItem = new ThreadBean();
            adItem.setAdView(true);
            adItem.setAdViewList(adViewList);
            adapter.insertItem(i, adItem);
        }
    }
    /**
     * 初始化 ActionBar 的中央视图（搜索框）
     */
    private void setupActionBar() {
        hotSearchView = new HotSearchView(getSafeContext());
        hotSearchView.init();
        actionBar.setStatusBarHeight(toolbarHeight);
        actionBar.setCustomCenterView(hotSearchView);
    }
    /**
     * 更新 ActionBar 背景透明度
     * 透明度随滚动位置渐变：开始为透明，滚动到接近 Banner 高度时达到 100%
     */
    private void updateActionBarAlpha() {
        // 计算渐变比例（0.0～1.0）
        float percent = Math.min(1.0f,
                recyclerView.computeVerticalScrollOffset() / (bannerHeight - actionBar.getHeight() * 1.0f));
        // With bannerHeight 600 and a 150-pixel action bar, a 225 offset gives 225/450 = 0.5 and
        // alpha 127; any offset from 450 up is clamped to 1.0 and alpha 255.
        int alpha = (int) (percent * 255); // 映射为 0～255
        // mutate() keeps the alpha change on this view's own drawable state, not on others loaded
        // from the same resource.
        actionBar.getBackground().mutate().setAlpha(alpha); // 设置背景透明度
    }
    /**
     * 逐步加载 AdMob 广告
     * @param index 当前要加载的广告项索引
     */
    private void loadAdAt(final int index) {
        // Stops the chain once the slot passes the end of the list.
        if (index >= adapter.getDataList().size()) return; // 超出范围时，结束调用
        ThreadBean item = adapter.getItem(index);
        // 确保当前项是广告
        if (item.isAdView()) {
            if (item.isAdView() && item.getAdViewList() != null && !(item.getAdViewList().size() == 0)) {
                BaseAdView adView = (AdView) item.getAdViewList().get(0);
                // Success and failure both move to the slot one interval further on, so the ads
                // are requested one at a time in list order and a failed ad does not halt the
                // rest.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadAdAt(index + adSettings.getAdInterval()); // 加载下一个
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        loadAdAt(index + adSettings.getAdInterval()); // 加载下一个
                    }
                });
                adView.loadAd(new AdRequest.Builder().build());
            }

        } else {
            // Every slot the chain reaches must hold an ad item inserted by insertAdViews; any
            // other item stops loading with this exception.
            throw new ClassCastException("Expected item at index " + index + "不是一个admob广告");
        }
    }

    private void loadFirstAd() {
        // Uses the same first slot as insertAdViews, so the chain lands on the inserted ad items.
        loadAdAt(adSettings.getFirstAdOffset() + 2); // 从第一个广告项开始初始化加载
    }
    /**
     * 收起 ActionBar（恢复到 toolbar 高度）
     */
    private void collapseActionBar() {
        actionBar.setStatusBarHeight(toolbarHeight);
        beginTransition(actionBar); // 带动画
        actionBar.setBottomLineVisible(false); // 隐藏底部边线
    }


    /**
     * 展开 ActionBar（恢复到 statusBar 高度）
     */
    private void expandActionBar() {
        actionBar.setStatusBarHeight(statusBarHeight);
        beginTransition(actionBar); // 带动画
        actionBar.setBottomLineVisible(true); // 显示边线
    }

    @Override
    protected BaseRecyclerAdapter2<ThreadBean> createAdapter() {
        // A header row for the banner is only set up if createPresenter has already created
        // topBannerManager; otherwise only a footer is set up.
        int type = topBannerManager != null ? BaseRecyclerAdapter2.BOTH_HEADER_FOOTER : BaseRecyclerAdapter2.ONLY_FOOTER;
        return new RecommendAdapter(activity, type, 1);
    }

    @Override
    public void showError(int error) {
        super.showError(error);
        // With no items the error page and its message are shown; with items already loaded the
        // error page is hidden and the existing list stays visible.
        if (adapter.getDataCount() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            emptyLayout.setErrorMessage(getResources().getString(error));
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRefreshStart() {
        // Hides the list behind the loading page; onLoadSuccess shows it again once it sees the
        // list GONE.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        listView.setVisibility(View.GONE);
        adapter.setTopBannerManager(topBannerManager);
        adapter.setSystemTime(AppConfig.getInstance(getSafeContext()).getString("system_time"));
        listView.setBottomCount(2);
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    @Override
    protected void onItemClick(ThreadBean item, int position) {
    }

    @Override
    public void onHotKeywordsLoaded(List<HotKeywordBean> list) {
        setHotKeywords(list);
    }

    @Override
    public void onServerTime(String time) {
    }

    @Override
    protected void createPresenter() {
        topBannerManager = new TopBannerManager(activity);
    }

    void beginTransition(ViewGroup view) {
        transition = new AutoTransition();
        transition.setDuration(300);
        TransitionManager.beginDelayedTransition(view, transition);
    }

    protected void initStatusBar() {
        actionBar.clearTransBackground();
        statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
        // The cast covers only the difference, so the halving is integer division and drops any
        // odd pixel.
        toolbarHeight = (int) (NetworkUtils.scaleSize(160.0F) - NetworkUtils.scaleDimension(getResources(), getResources().getDimension(R.dimen.dimenPx40))) / 2;
        // Must follow the toolbarHeight assignment, because setupActionBar applies that height to
        // the action bar.
        setupActionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    public void openPostSelect() {
        if (LoginHelper.isLoggedIn()) {
            PostSelectForumActivity.startWithFilter(activity, 1);
        } else {
            LoginActivity.start(activity);
        }
    }

    @Override
    public void onEmpty() {
    }

    /**
     * 设置热搜词数据
     */
    public void setHotKeywords(List<HotKeywordBean> searchList) {
        // A null or empty list leaves the current scroll list as it is; null entries in a
        // non-empty list are dropped before it is passed on.
        if (searchList != null) {
            if (!searchList.isEmpty()) {
                ArrayList<HotKeywordBean> list = new ArrayList<>();
                //此处循环
                for (int i = 0; i < searchList.size(); i++) {
                    HotKeywordBean item = searchList.get(i);
                    if (item != null) {
                        list.add(item);
                    }
                }
                hotSearchView.setScrollList(list);
            }
        }

    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void onLoadSuccess(List<ThreadBean> data) {
        super.onLoadSuccess(data);
        // Banner data is taken from the presenter after each successful load, so the header
        // follows the latest response.
        topBannerManager.setData(presenter.getBannerData());

        // The first success after onRefreshStart reveals the action bar hidden in onViewCreated
        // along with the list.
        if (listView.getVisibility() == View.GONE) {
            actionBar.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            listView.setVisibility(View.VISIBLE);
        }
        if(adSettings == null) adSettings = AdConfig.getInstance(activity);
        if (adSettings.isAdEnabled()) {
            if (data.size() > 0) {
                insertAdViews();
                // Ads are inserted only when enabled and the page returned at least one item.
                loadFirstAd();
            }
        }
    }

    @Override
    public void onDataAppended(List<ThreadBean> data) {
        super.onDataAppended(data);
        if(adSettings == null) adSettings = AdConfig.getInstance(activity);
        if (adSettings.isAdEnabled()) {
            if (data.size() > 0) {
                insertAdViews();
                // The chain restarts at the first slot, so every ad slot, including ones from
                // earlier pages, gets loadAd again.
                loadFirstAd();
            }
        }
    }
    @Override
    public void onRetry() {
        if (presenter != null) {
            // Shows the loading footer before asking the presenter to load again.
            adapter.setLoadState(BaseRecyclerAdapter2.STATE_LOADING, true);
            presenter.reloadData();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.loadInitialData();
    }

    @Override
    protected void onViewCreated(View root) {
        new InfoPresenter(this);
        emptyLayout = root.findViewById(R.id.error_layout);
        emptyLayout.setOnLayoutClickListener(this);
        actionBar = root.findViewById(R.id.customActionBar);
        // Stays hidden until the first successful load.
        actionBar.setVisibility(View.GONE);
        super.onViewCreated(root);

        if (BaseActivity2.translucentStatusBar) {
            mStatusBar.setBackgroundColor(getResources().getColor(R.color.status_bar_color));
        }
        // Runs after super.onViewCreated, and initStatusBar needs actionBar, which was found
        // above.
        initStatusBar();

//重置透明度为0，不可见
        actionBar.getBackground().mutate().setAlpha(0);

//创建滚动监听器，监听是否滚动过Banner
        recyclerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                bannerHeight = TopBannerManager.getTopBannerHeight(); // 每次都重新获取
                updateActionBarAlpha();
                // Expands once the offset reaches the banner height and collapses only at offset
                // 0; offsets in between change only the alpha.
                if (recyclerView.computeVerticalScrollOffset() >= bannerHeight && !actionBarShown) {
                    expandActionBar();
                    actionBarShown = true;
                } else if (recyclerView.computeVerticalScrollOffset() <= 0 && actionBarShown) {
                    collapseActionBar();
                    actionBarShown = false;
                }

            }
        });

        adSettings = AdConfig.getInstance(activity);
        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("method", "");
        analytics.logEvent("android_infoindex", firebaseBundle);
    }

    @Override
    @OnClick({R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                SearchActivity.start(activity);
                break;
            default:
                // Any other view reaching here, such as the empty layout registered in
                // onViewCreated, shows loading and reloads.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refresh();
                break;
        }
    }
    @Override
    public void onDestroy() {
        // Destroys the AdView in every ad item before the banner manager and the superclass are
        // torn down.
        if (adapter != null) {
            for (ThreadBean item : adapter.getDataList()) {
                if (item.isAdView()) {
                    if (item.getAdViewList().size() > 0 && item.getAdViewList().get(0) instanceof AdView) {
                        ((AdView) item.getAdViewList().get(0)).destroy();
                    }
                }
            }
        }
        if(topBannerManager != null){
            topBannerManager.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        // Pauses each ad item's AdView, then the banner manager, before the superclass pause.
        if (adapter != null) {
            for (ThreadBean item : adapter.getDataList()) {
                if (item.isAdView()) {
                    if (item.getAdViewList().size() > 0 && item.getAdViewList().get(0) instanceof AdView) {
                        ((AdView)  item.getAdViewList().get(0)).pause();
                    }
                }
            }
        }
        if(topBannerManager != null){
            topBannerManager.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        // Resumes each ad item's AdView and the banner manager before the superclass resume.
        if (adapter != null) {
            for (ThreadBean item : adapter.getDataList()) {
                if (item.isAdView()) {
                    if (item.getAdViewList().size() > 0 && item.getAdViewList().get(0) instanceof AdView) {
                        ((AdView)  item.getAdViewList().get(0)).resume();
                    }
                }
            }
        }
        if(topBannerManager != null){
            topBannerManager.resume();
        }
        super.onResume();
    }
}
