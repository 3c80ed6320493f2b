/*
 * Shows the forum index as a four-column grid of subforums grouped under category headers, with
 * one tab per category and a slide-down popup listing all categories. initData first draws any
 * cached index, then loadForumIndex fetches a fresh one. A successful, non-empty response rebuilds
 * the sections, may append an ad section, rebuilds the tabs and the position map, and overwrites
 * the cache. Tabs and popup items scroll the grid through getFlatPosition, and scrolling the grid
 * moves the tab indicator through flatToCategory, so both must come from the same forums list. The
 * popup is built in showCategoryPopup, made dismissable by PopupShowTask and removed by
 * hideCategoryPopup; categoryPopup is non-null from showing until the hide animation ends.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.main.forum.ForumAdSection;
import com.evsanor.singapore.main.forum.ForumIndexSection;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.ScreenUtils;
import com.evsanor.singapore.ui.activity.MainActivity;
import com.evsanor.singapore.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.adapter.CategoryAdapter;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;

import cz.msebera.android.httpclient.Header;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForumFragment extends BaseFragment implements RecyclerRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Bundle key that newInstance writes and readArguments reads; its value is TYPE_MAIN or
     * TYPE_SUB.
     */
    public static final String TYPE_KEY = "BUNDLE_KEY_TYPE";
    public final static int TYPE_MAIN = 0;
    public final static int TYPE_SUB = 1;

    /**
     * Maps an adapter position to the index of the category it belongs to.
     */
    private final Map<Integer, Integer> flatToCategory = new LinkedHashMap<>();

    @BindView(R.id.ll_toolbar)
    LinearLayout mLinerToobar;
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.lay_error)
    EmptyLayout mErrorLayout;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.iv_all_categories)
    ImageView mAllCateIc;
    @BindView(R.id.cover_layout)
    FrameLayout mCoverLayout;

    private SectionedRecyclerViewAdapter sectionAdapter;
    private GridLayoutManager gridLayoutManager;
    private List<ForumBean> forums = new ArrayList<>();
    /**
     * Cache key shared by the read in initData and the write in loadForumIndex's success path.
     */
    public static String CACHE_NAME = "forum";
    /**
     * 展示类型 0为主版块 1为子版块
     */
    private int type = TYPE_MAIN;
    /**
     * Root view of the popup while it is shown or sliding out; the null check in showCategoryPopup
     * uses it to keep a second popup from being added.
     */
    private View categoryPopup;
    /**
     * Built in setupTabs over the forums field and reused by every popup; it stays null until a
     * forum list has been set up.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * Holds a tab index after a tab or popup pick, but an adapter position after a scroll, so its
     * meaning depends on the last writer.
     */
    private int selectedTab;

    /**
     * The type travels in the arguments bundle, which the framework restores when it re-creates
     * the fragment, while plain fields are not restored.
     */
    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        Fragment fragment = new ForumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mErrorLayout.setOnLayoutClickListener(this);

        mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mRefreshLayout.setVisibility(View.GONE);

        // Draws the cached index, if any, before the network answers. This path uses
        // sectionAdapter, which initViews creates, so initViews must already have run.
        PageBean<ForumBean> pageBean = (PageBean<ForumBean>) CacheUtil.readObject(mContext,
                CACHE_NAME, new TypeToken<PageBean<ForumBean>>() {
                        }.getType());
        if (pageBean == null) {
            loadForumIndex();
        } else {
            forums = pageBean.getItems();
            sectionAdapter.removeAllSections();
            for (int i = 0; i < forums.size(); i++) {
                String name = forums.get(i).getName();
                List<ForumBean> subForumList = forums.get(i).getSubforums();
                // Categories with no subforums get no section, and getFlatPosition and
                // buildPositionMap skip them in the same way.
                if (subForumList != null && subForumList.size() > 0) {
                    sectionAdapter.addSection(String.valueOf(i), new ForumIndexSection(mContext, type, name, subForumList));
                }
            }
            sectionAdapter.notifyDataSetChanged();
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            setupTabs(forums);
            // Refetches even when the cache was used; the request's onStart hides the list and
            // shows the loading layout until the request ends.
            loadForumIndex();
        }
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // A missing bundle and a missing key both fall back to TYPE_MAIN.
        if (args != null) {
            type = args.getInt(TYPE_KEY, TYPE_MAIN);
        } else {
            type = TYPE_MAIN;
        }

        LogUtils.log("mType", type + "");
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The inline toolbar shows only under MainActivity, which also hides the app bar; other
        // hosts leave the app bar as the layout sets it.
        if ((Activity) mContext instanceof MainActivity) {
            mLinerToobar.setVisibility(View.VISIBLE);
            mAppBarLayout.setVisibility(View.GONE);
        } else {
            mLinerToobar.setVisibility(View.GONE);
        }

        sectionAdapter = new SectionedRecyclerViewAdapter();
        // Each subforum takes one of four cells, so a category with 5 subforums fills one header
        // row plus two item rows.
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section headers span the whole row
                if (sectionAdapter.getSectionItemViewType(position) == 0) {
                    return 4;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(sectionAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible.
                // Positions past the category rows, such as the ad section, have no map entry. In
                // either case the tab is left alone.
                if (flatToCategory.isEmpty() || flatToCategory.get(gridLayoutManager.findFirstCompletelyVisibleItemPosition()) == null) {
                    return;
                }
                int selected = flatToCategory.get(gridLayoutManager.findFirstCompletelyVisibleItemPosition());
                // setScrollPosition only moves the indicator without selecting the tab, so the
                // tab-selected listener does not scroll the grid back.
                mTabLayout.setScrollPosition(selected, 0, true);
                selectedTab = gridLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }


    /**
     * Returns the adapter position of a category's header: all subforum rows of the earlier
     * categories plus one header for each of them that has subforums. Example: with subforum
     * counts 3 and 5, tab 2 maps to 3 + 5 + 2 = 10. A category with a null or empty subforum list
     * has no header and adds nothing.
     */
    private int getFlatPosition(int tabSection) {
        int flatPosition = 0;
        // tabSection counts every category, including those without subforums. With counts 3, 0
        // and 5, tabs 1 and 2 both map to position 4. tabSection must not exceed forums.size().
        for (int i = 0; i < tabSection; i++) {
            List<ForumBean> subForumList = forums.get(i).getSubforums();
            if (subForumList != null && subForumList.size() > 0) {
                flatPosition += subForumList.size() + 1;
            }
        }

        return flatPosition;
    }

    private AdView adView;

    private void loadForumIndex() {
        ApiClient.getForumIndex("1", new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Hides the list, including cached rows, for the whole request; onFailure or
                // onSuccess decides what shows next.
                mRefreshLayout.setVisibility(View.GONE);
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                mRefreshLayout.setRefreshing(false);
                // If the adapter already holds rows, for example from the cache, a failed refresh
                // keeps them visible instead of showing the error layout.
                if (sectionAdapter.getItemCount() == 0) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.log("getForumIndex-onSuccess-responseString", responseString);
                mRefreshLayout.setRefreshing(false);
                // The TypeToken keeps the nested generic type so the parser can build
                // ResultBean<PageBean<ForumBean>>; the unchecked cast relies on that.
                Type resultType = new TypeToken<ResultBean<PageBean<ForumBean>>>() {
                        }.getType();
                ResultBean<PageBean<ForumBean>> resultBean =
                        (ResultBean<PageBean<ForumBean>>) JsonParser.getInstance().fromJson(responseString, resultType);
                if (resultBean != null && resultBean.isSuccess()) {
                    try {
                        PageBean<ForumBean> result = resultBean.getResult();
                        if (result != null) {
                            // Stores the response's time value under "system_time" before the rows
                            // are rebuilt.
                            AppConfig.getInstance(mContext).set("system_time", resultBean.getTime());
                            forums = result.getItems();
                            sectionAdapter.removeAllSections();
                            for (int i = 0; i < forums.size(); i++) {
                                String name = forums.get(i).getName();
                                if (forums.get(i).getSubforums() != null && forums.get(i).getSubforums().size() > 0) {
                                    List<ForumBean> subForumList = forums.get(i).getSubforums();
                                    // Each section's tag is its category index as a string;
                                    // removeAllSections above clears the old sections so tags do
                                    // not clash.
                                    sectionAdapter.addSection(String.valueOf(i), new ForumIndexSection(mContext, type, name, subForumList));
                                }
                            }
                            if (AdConfig.getInstance(mContext).isAdEnabled()) {
                                // Every successful load builds a fresh AdView, so the previous one
                                // is destroyed first.
                                if (adView != null) adView.destroy();
                                adView = new AdView(mContext);
                                adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, AdConfig.getInstance(mContext).getAdHeight()));
                                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                                AdRequest adsRequest = new AdRequest.Builder().build();
                                adView.loadAd(adsRequest);
                                // The ad section goes last, tagged with forums.size(), which no
                                // category tag uses. Because it is last, the category positions
                                // from getFlatPosition stay the same.
                                sectionAdapter.addSection(String.valueOf(forums.size()), new ForumAdSection(mContext, type, adView));
                            }
                            sectionAdapter.notifyDataSetChanged();
                            // The cache is written only for a non-empty list, so an empty response
                            // leaves the previous cache for the next start.
                            if (forums.size() > 0) {
                                setupTabs(forums);
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                mRefreshLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                CacheUtil.saveObject(mContext,CACHE_NAME, result);
                            } else {
                                // Shows the no-data layout; the list stays hidden because onStart
                                // made it GONE.
                                mErrorLayout.setErrorType(EmptyLayout.NODATA);
                            }
                        } else {
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception while rebuilding goes through onFailure, which keeps or
                        // hides the list depending on how many rows the adapter holds at that
                        // moment.
                        onFailure(statusCode, headers, responseString, e);
                    }
                } else {
                    // A null parse result or a response not marked as successful is also handled
                    // as a failure, with no throwable.
                    onFailure(statusCode, headers, responseString, null);
                }
            }
        });
    }

    private void setupTabs(final List<ForumBean> forums) {
        // Adds one tab per category, including those without subforums, so a tab's index equals
        // its category index.
        mTabLayout.removeAllTabs();
        for (ForumBean f : forums) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(f.getName());
            mTabLayout.addTab(tab);
        }
        // Rebuilt from the same list so that tab-to-scroll and scroll-to-tab agree.
        buildPositionMap(forums);
        // The adapter is built on the forums field, not on the parameter; both callers pass that
        // field.
        categoryAdapter = new CategoryAdapter(mContext, BaseRecyclerAdapter2.NEITHER, this.forums);
        // This listener is attached after the tabs are added, so the automatic selection of the
        // first added tab does not reach it.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                // Scrolls the category's header to the top of the grid.
                gridLayoutManager.scrollToPositionWithOffset(getFlatPosition(tab.getPosition()), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Gives each category with subforums one map slot per subforum plus one more slot, all mapped
     * to index i; a category with a null or empty list gets no slot.
     * Example: counts 2 and 1 give positions 0-2 for category 0 and 3-4 for category 1. The map is
     * not cleared here, so a rebuild overwrites existing keys.
     */
    private void buildPositionMap(List<ForumBean> forums) {
        int position = 0;
        for (int i = 0; i < forums.size(); i++) {

            if (forums.get(i).getSubforums() != null && forums.get(i).getSubforums().size() > 0) {
                List<ForumBean> subForumList = forums.get(i).getSubforums();
                for (int j = 0; j < subForumList.size(); j++) {
                    flatToCategory.put(position, i);
                    position++;
                }
                flatToCategory.put(position, i);
                position++;
            }
        }
    }

    final void showCategoryPopup() {
        // Does nothing when there are no categories, or while a popup is still shown or sliding
        // out.
        if (forums == null || forums.isEmpty() || categoryPopup != null) {
            return;
        }
        categoryPopup = View.inflate(mContext, R.layout.layout_popup_category, null);
        ImageView closeButton = (ImageView) categoryPopup.findViewById(R.id.iv_close_popup);
        // Worked height: a screen of 1920 px, a tab bar top at y 300 and 330 px from dp2px give
        // 1920 - 300 - 330 = 1290 px.
        int[] dest = new int[2];
        mTabLayout.getLocationInWindow(dest);
        // Height of the popup: from the tab bar down to the bottom of the screen
        final int offset = (int) (ScreenUtils.getScreenHeight(mContext) - dest[1] - NetworkUtils.dp2px(110f));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCategoryPopup(offset);
            }
        });
        categoryPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCategoryPopup(offset);
            }
        });
        RecyclerView recyclerView = (RecyclerView) categoryPopup.findViewById(R.id.rv_categories);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(categoryAdapter);
        // The popup gets height offset and starts a full offset above its place, then slides down
        // to 0 over 500 ms.
        mCoverLayout.addView(categoryPopup, LinearLayout.LayoutParams.MATCH_PARENT, offset);
        ObjectAnimator.ofFloat(categoryPopup, "translationY", -offset, 0)
                .setDuration(500)
                .start();
        // After 400 ms PopupShowTask dims the cover and makes a tap on it close the popup; until
        // then this class puts no click listener on the cover.
        mCoverLayout.postDelayed(new PopupShowTask(this, offset), 400);
        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override public void onItemClick(int position, long itemId) {
                selectedTab = position;
                gridLayoutManager.scrollToPositionWithOffset(getFlatPosition(position), 0);
                // The cover click runs the listener that PopupShowTask installed, which hides the
                // popup; before that task has run, this click hides nothing.
                mCoverLayout.performClick();
            }
        });
    }

    /**
     * offset should be the value the popup was shown with, so the slide ends fully above its
     * place.
     */
    final void hideCategoryPopup(final int offset) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(categoryPopup, "translationY", 0, -offset).setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // At the start the cover stops taking clicks and drops its dim, so the content
                // below responds while the popup slides out.
                mCoverLayout.setOnClickListener(null);
                mCoverLayout.setClickable(false);
                mCoverLayout.setBackground(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view and clearing categoryPopup here is what lets showCategoryPopup
                // open a new popup.
                mCoverLayout.removeView(categoryPopup);
                categoryPopup = null;
            }
        });
        animator.start();
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_forum;
    }

    @Override
    @OnClick({R.id.iv_search, R.id.iv_post, R.id.iv_expand, R.id.iv_all_categories})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                SearchActivity.start(mContext);
                break;
            case R.id.iv_post:
                PostSelectForumActivity.start(mContext);
                break;
            case R.id.iv_all_categories:
            // The all-categories icon and the expand icon both open the popup.
            case R.id.iv_expand:
                showCategoryPopup();
                break;
            // Any other view that reaches here is the error layout, which initData registers with
            // this listener: tapping it shows loading and refetches the index.
            default:
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh refetches the whole index in one request; there is no paging, so
        // onLoadMore does nothing.
        loadForumIndex();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onDestroy() {
        // The AdView follows the fragment lifecycle; it is null until the first ad-enabled load
        // succeeds.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adView != null) adView.resume();
        super.onResume();
    }

    public void openPostSelector() {
        // A logged-out user goes to the login screen instead of the forum picker.
        if (!LoginHelper.isLogin()) {
            LoginActivity.start(mContext);
            return;
        }
        PostSelectForumActivity.start(mContext);
    }
}
