/*
 * Builds the home screen's tabbed forum pager, a pull-to-refresh header, a slide-down category
 * picker and a short-lived refresh label that sits in an overlay layout. setupViews creates the
 * pager with two fixed pages and wires the refresh, page and tab listeners. initData then applies
 * any cached categories and requests fresh ones. Each server result passes through
 * applyCategories, which rebuilds the tabs, the pager pages and the picker grid from one forum
 * list. Popup and label views are kept in fields so that delayed runnables and animation callbacks
 * can find them later and remove them.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.PageCategorysBean;
import com.evsanor.singapore.bean.TabEntity;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.ScreenUtils;
import com.evsanor.singapore.ui.activity.MainActivity;
import com.evsanor.singapore.ui.adapter.CategoryAdapter;
import com.evsanor.singapore.ui.fragment.forum.ForumFragment2;
import com.evsanor.singapore.widget.ScrollableViewPager;
import com.evsanor.singapore.widget.homemenu.HomeLayout;
import com.evsanor.singapore.widget.slidingScaleTabLayout.SlidingScaleTabLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Index page
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.home_page_view_pager)
    ScrollableViewPager mViewPager;
    @BindView(R.id.home_layout)
    HomeLayout mHomeLayout;
    @BindView(R.id.fl_content)
    FrameLayout mContentLayout;
    @BindView(R.id.tab_cover)
    View mTabCover;
    @BindView(R.id.slide_tablayout)
    SlidingScaleTabLayout mScaleTabLayout;
    @BindView(R.id.iv_expand)
    ImageView mIvExpand;
    @BindView(R.id.cover_layout)
    FrameLayout mCoverLayout;
    @BindView(R.id.nsv_fixed_header)
    NestedScrollView mViewFixed;

    /**
     * Set by onRefresh and cleared by onRefreshFinished; requestCategories' onFinish reads it so
     * it only stops the spinner when a pull-to-refresh started the request.
     */
    private boolean refreshing;
    private Integer refreshMode;
    private View refreshLabelView;
    /**
     * Pending removal of refreshLabelView, kept so a newer label can cancel the older label's
     * timer before replacing it.
     */
    private Runnable refreshLabelRemover;
    /**
     * Pending task that dims the overlay after the popup opens; animateCoverOut cancels it so a
     * popup closed within 400 ms does not get a backdrop afterwards.
     */
    private Runnable coverBackdropSetter;
    /**
     * Non-null from the moment the popup is inflated until its hide animation ends;
     * showCategoryPopup uses it to refuse a second popup.
     */
    private View categoryPopupView;
    /**
     * Created once in setupViews over forumBeans and refilled by applyCategories, so grid
     * positions follow the same order as the tabs.
     */
    private CategoryAdapter categoryAdapter;

    int menuHeight = 0;
    private List<TabEntity> tabEntities = new ArrayList<>();
    private List<ForumBean> forumBeans = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private int currentPosition = 0;
    /**
     * Cache key; applyCategories saves under this key with ".json" appended, and initData loads
     * with the bare key.
     */
    private String categoryCacheKey = "categorys";

    /**
     * Slides the popup up by coverHeight over 500 ms, the reverse of the show animation in
     * showCategoryPopup.
     */
    final void animateCoverOut(int coverHeight) {
        ObjectAnimator hideAnim =
                ObjectAnimator
                        .ofFloat(categoryPopupView, "translationY", 0, -coverHeight)
                        .setDuration(500);
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Backdrop and tap-to-close are dropped when the slide starts, so taps during the
                // 500 ms are not handled again.
                mCoverLayout.removeCallbacks(coverBackdropSetter);
                mCoverLayout.setOnClickListener(null);
                mCoverLayout.setClickable(false);
                mCoverLayout.setBackground(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mCoverLayout.removeView(categoryPopupView);
                // Clearing the field only after removal lets showCategoryPopup open a new popup,
                // but not while the old one is still sliding out.
                categoryPopupView = null;
            }
        });
        hideAnim.start();
    }

    /**
     * Pager height is the screen height minus the menu panel's laid-out height minus dipToPx(40)
     * and dipToPx(2); before layout getHeight() is 0, so only the dp amounts are subtracted.
     */
    private void adjustPagerHeight() {
        menuHeight = mHomeLayout.getHomeMenuPanel().getHeight();
        int pagerHeight = (int) (ScreenUtils.getScreenHeight(getContext()) - menuHeight - NetworkUtils.dipToPx(40) - NetworkUtils.dipToPx(2));
        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        lp.height = pagerHeight;
        mViewPager.setLayoutParams(lp);
    }

    /**
     * Page and tab lists are copied into the adapter, so later clears of the fragment's own
     * tabEntities leave the adapter untouched.
     */
    private void setupViews() {
        pagerAdapter = new TabPagerAdapter(context, getChildFragmentManager());
        pagerAdapter.setTabsAndFragments(createTabEntities(), createFragments());
        mViewPager.setAdapter(pagerAdapter);

        mScaleTabLayout.setViewPager(mViewPager);
        // Both callbacks send the layout's current collapsed state to the host, so the host's
        // navigation matches either transition.
        mHomeLayout.setOnStateChangeListener(new HomeLayout.StateListener() {
            @Override
            public void onExpanded() {
                if (getHostActivity() instanceof MainActivity) {
                    ((MainActivity) getHostActivity())
                            .setNavCollapsed(mHomeLayout.isCollapsed());
                }
            }

            @Override
            public void onCollapsed() {
                if (getHostActivity() instanceof MainActivity) {
                    ((MainActivity) getHostActivity())
                            .setNavCollapsed(mHomeLayout.isCollapsed());
                }
            }
        });

        mHomeLayout.setOnRefreshingListener(new HomeLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // Two or fewer tabs means only the defaults from createTabEntities are present, so
                // categories are fetched and the request's onFinish ends the refresh; with five
                // server tabs the spinner simply stops after 3000 ms.
                if(tabEntities != null && tabEntities.size() <= 2){
                    requestCategories();
                }else {
                    mHomeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHomeLayout.setRefreshing(false);
                        }
                    }, 3000);
                }
                // Tab taps and paging stay blocked until onRefreshFinished re-enables them.
                setInteractionEnabled(false);
                // currentFragment stays null until the adapter's first setPrimaryItem, and in that
                // case no reload happens.
                if (pagerAdapter.getCurrentFragment()
                        instanceof ForumFragment2) {
                    ((ForumFragment2) pagerAdapter.getCurrentFragment()).reload();
                }
            }

            @Override
            public void onRefreshFinished() {
                setInteractionEnabled(true);
                refreshing = false;
                // Mode 2 is above zero, so showRefreshLabel shows the success text, and only if
                // page 0 is current.
                showRefreshLabel(2);
                refreshMode = 0;
            }

        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The refresh label belongs to page 0 only, so moving to any other page removes it
                // at once; its pending remover later finds nothing to remove.
                if (position != 0) {
                    mCoverLayout.removeView(refreshLabelView);
                    refreshLabelView = null;

                    if (tabEntities != null && !tabEntities.isEmpty() && position < tabEntities.size()) {
                        TextUtils.isEmpty(tabEntities.get(position).getTabTitle());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mViewPager
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] iArr = new int[2];
                        mViewPager.getLocationInWindow(iArr);
                        LogUtils.log("iArr[1]", "" + iArr[1]);
                        // Logs the pager's y position in the window at each layout pass and stops
                        // listening at the first pass where it is below the window's top edge.
                        if (iArr[1] > 0) {
                            mViewPager.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        mScaleTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {

            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        mHomeLayout.post(new Runnable() {
            @Override
            public void run() {

            }
        });

        // NEITHER is passed through to the base adapter as given; the list shared here is the
        // initial empty forumBeans.
        categoryAdapter = new CategoryAdapter(context, BaseRecyclerAdapter2.NEITHER, forumBeans);
    }

    private void requestCategories() {
            // The "1" argument is passed as given; onFinish runs after both success and failure,
            // so the refresh spinner is stopped either way.
            ApiClient.getPageCategorys("1",new TextHttpResponseHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    if (refreshing) {
                        mHomeLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // The body is parsed as a ResultBean wrapping PageCategorysBean; results
                        // are applied and cached only when the wrapper reports success.
                        ResultBean<PageCategorysBean> resultBean = JsonParser.getInstance().fromJson(responseString, new TypeToken<ResultBean<PageCategorysBean>>() {
                        }.getType());
                        if (resultBean != null && resultBean.isSuccess()) {
                            applyCategories(resultBean.getResult());
                            CacheUtil.save(context, categoryCacheKey + ".json", resultBean.getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or apply exception is passed on to the failure path with the
                        // original status and body.
                        onFailure(statusCode, headers, responseString, e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }
            });
    }

    /**
     * When a forum list is present it fully replaces the tabs and pages; the second-line menu
     * categories are handled separately below.
     */
    private void applyCategories(PageCategorysBean pageCategorysBean) {
        if(pageCategorysBean.getIndexFragmentFid() != null){
            this.forumBeans = pageCategorysBean.getIndexFragmentFid();
            // Tabs are cleared and rebuilt in place, so each index i gives a tab and a
            // ForumFragment2 for the same forum fid.
            this.tabEntities.clear();
            List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < forumBeans.size() ;i++){
                TabEntity tabEntity = new TabEntity("forum",forumBeans.get(i).getName(),forumBeans.get(i).getFid());
                this.tabEntities.add(tabEntity);
                fragments.add(ForumFragment2.newInstance(forumBeans.get(i).getFid()));
            }

            // New fragment instances get new hash-based item ids and the old ones no longer appear
            // in the list, so the pager drops the old pages.
            pagerAdapter.setTabsAndFragments(tabEntities, fragments);
            pagerAdapter.notifyDataSetChanged();
            mScaleTabLayout.notifyDataSetChanged();
            categoryAdapter.resetItem(forumBeans);
            // The expand button appears only when more than one forum exists; with zero or one it
            // is hidden.
            if(forumBeans.size() > 1){
                mIvExpand.setVisibility(View.VISIBLE);
            }else {
                mIvExpand.setVisibility(View.GONE);
            }
        }

        LogUtils.log("resultBean.getResult().getIndexCategorys()", "" + pageCategorysBean.getIndexCategorys().size());
        if (pageCategorysBean.getSecondLine() != null && pageCategorysBean.getSecondLine().size() > 0) {
            // Second-line categories are filled only while that row is empty, so a later refresh
            // never adds the same entries again.
            if (mHomeLayout.getHomeMenuPanel().getHomeMenuExpanded().getLinerSecondLine().getChildCount() == 0) {
                mHomeLayout.getHomeMenuPanel().getHomeMenuExpanded().setCategories(pageCategorysBean.getSecondLine());
            }
        }
    }

    /**
     * When disabled, the clickable tab cover takes the taps meant for the tabs and paging is
     * switched off; enabling reverses both.
     */
    private void setInteractionEnabled(boolean enabled) {
        mTabCover.setClickable(!enabled);
        mViewPager.setScrollable(enabled);
    }

    @Override
    @OnClick(R.id.iv_expand)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_expand) {
            showCategoryPopup();
        }
    }

    /**
     * Opens the category grid as a panel that slides down inside mCoverLayout, provided tabs exist
     * and no popup is already attached or closing.
     */
    final void showCategoryPopup() {
        if (tabEntities == null || tabEntities.isEmpty()) {
            return;
        }

        if (categoryPopupView != null) {
            return;
        }

        categoryPopupView = View.inflate(context, R.layout.layout_popup_category, null);
        final ImageView ivCloseButton = categoryPopupView.findViewById(R.id.iv_close_popup);

        int[] loc = new int[2];
        mContentLayout.getLocationInWindow(loc);
        // Panel height is the screen height minus the content layout's window y minus
        // dipToPx(110); for example 1920 − 300 − 330 = 1290 px.
        final int menuRxpandedHeight = (int) (ScreenUtils.getScreenHeight(context) - loc[1] - NetworkUtils.dipToPx(110));

        ivCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateCoverOut(menuRxpandedHeight);
            }
        });
        categoryPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateCoverOut(menuRxpandedHeight);
            }
        });

        RecyclerView categoryList = categoryPopupView.findViewById(R.id.rv_categories);
        categoryList.setNestedScrollingEnabled(false);
        // Three columns, orientation 1 (vertical), not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, 1, false);
        categoryList.setLayoutManager(gridLayoutManager);
        categoryList.setAdapter(categoryAdapter);


        // The panel starts one full height above its place and slides to 0 over 500 ms.
        mCoverLayout.addView(categoryPopupView, ViewGroup.LayoutParams.MATCH_PARENT, menuRxpandedHeight);
        ObjectAnimator showAnim =
                ObjectAnimator
                        .ofFloat(categoryPopupView, "translationY", -menuRxpandedHeight, 0)
                        .setDuration(500);
        showAnim.start();
        coverBackdropSetter = new Runnable() {
            @Override
            public void run() {
                mCoverLayout.setBackgroundResource(R.color.color_black_40);
                mCoverLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animateCoverOut(menuRxpandedHeight);
                    }
                });
                // The panel is still attached here, so this call returns at the categoryPopupView
                // check.
                showCategoryPopup();
            }
        };
        // The dim backdrop and tap-outside-to-close are added 400 ms after opening, while the
        // slide-in is still running.
        mCoverLayout.postDelayed(coverBackdropSetter, 400);

        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // Grid positions match tab positions, so position picks the same forum's tab;
                // performClick then runs the backdrop listener, which closes the panel.
                mScaleTabLayout.setCurrentTab(position);
                mCoverLayout.performClick();
            }
        });
    }

    /**
     * A null mode or any page other than 0 shows nothing; otherwise any earlier label and its
     * timer are replaced.
     */
    private void showRefreshLabel(Integer mode) {
        if (mode != null && mViewPager.getCurrentItem() == 0) {
            if (refreshLabelRemover != null) {
                mCoverLayout.removeCallbacks(refreshLabelRemover);
            }
            if (refreshLabelView != null) {
                mCoverLayout.removeView(refreshLabelView);
            }

            refreshLabelView = View.inflate(context, R.layout.item_refreshed_label, null);
            TextView tvUpdate = refreshLabelView.findViewById(R.id.tv_updates);
            // Mode −1 means failure, any positive value means success, and 0 or any other negative
            // value means no new updates.
            if (mode == -1) {
                tvUpdate.setText(R.string.loading_failed);
            } else if (mode > 0) {
                tvUpdate.setText(R.string.updates_success);
            } else {
                tvUpdate.setText(R.string.no_new_updates);
            }

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) NetworkUtils.dipToPx(50);
            // Inserted one index below the last child, so an open category panel stays on top;
            // with no children Math.max keeps the index at 0.
            mCoverLayout.addView(
                    refreshLabelView,
                    Math.max(0, mCoverLayout.getChildCount() - 1),
                    layoutParams);
            // The remover clears all three references, so the next call starts with no label and
            // no timer.
            refreshLabelRemover =
                    new Runnable() {
                        @Override
                        public void run() {
                            mCoverLayout.removeView(refreshLabelView);
                            refreshLabelView = null;
                            refreshLabelRemover = null;
                        }
                    };
            mCoverLayout.postDelayed(refreshLabelRemover, 3000);
        }
    }

    public boolean isMenuExpanded() {
        return mHomeLayout != null ? mHomeLayout.collapse() : false;
    }

    public boolean isMenuAnimating() {
        return mHomeLayout != null ? mHomeLayout.expand() : false;
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // The fixed header is given to the home layout before setupViews attaches its listeners.
        mHomeLayout.setFixedView(mViewFixed);
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initData() {
        // Cached categories are applied first so tabs show before the network replies; a fresh
        // request is made in every case.
        PageCategorysBean pageCategorysBean = (PageCategorysBean) CacheUtil.load(context,
                this.categoryCacheKey,
                new TypeToken<PageCategorysBean>() {
                }.getType());

        // applyCategories needs pagerAdapter and categoryAdapter, which setupViews creates.
        if (pageCategorysBean != null && pageCategorysBean.getIndexCategorys() != null && pageCategorysBean.getIndexCategorys().size() > 0) {
            applyCategories(pageCategorysBean);
        }
        requestCategories();
    }

    /**
     * Two default pages whose order and fids (2528, 70) match createTabEntities, so tab i shows
     * page i.
     */
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(ForumFragment2.newInstance(2528));
        fragments.add(ForumFragment2.newInstance("protal",70));
        return fragments;
    }

    protected List<TabEntity> createTabEntities() {
        tabEntities.clear();
        tabEntities.add(new TabEntity("forum", "狮城微平台", 2528));
        tabEntities.add(new TabEntity("protal", "最火话题", 70));
        return tabEntities;
    }

    /**
     * Serves a page list that can be swapped at run time and records which page fragment is
     * currently shown.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<TabEntity> tabEntities = new ArrayList<>();
        private Fragment currentFragment;
        private Context context;

        TabPagerAdapter(Context context, FragmentManager manager) {
            super(manager);
            this.context = context;
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * Both lists are copied, so callers can change or reuse the lists they pass in.
         */
        void setTabsAndFragments(List<TabEntity> tabs, List<Fragment> frags) {
            fragments.clear();
            tabEntities.clear();
            fragments.addAll(frags);
            tabEntities.addAll(tabs);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        /**
         * Each fragment gets its own id, so a page set replaced by setTabsAndFragments is shown
         * instead of the fragments already created for the same positions.
         */
        @Override
        public long getItemId(int position) {
            return fragments.get(position).hashCode();
        }

        /**
         * Fragments no longer in the list return POSITION_NONE, so notifyDataSetChanged removes
         * their pages; kept ones stay in place.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabEntities.get(position).getTabTitle();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * The primary item is the fully visible page; onRefresh reloads through this reference.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                currentFragment = (Fragment) object;
            }
        }
    }

}
