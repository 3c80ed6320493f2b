/*
 * Shows one forum's threads as a paged list with pull-to-refresh, load-more, filter tabs, a
 * right-side filter drawer and banner ads placed between threads. After initBundle reads the
 * launch extras, initWidget builds the views, adapters and listeners, and initData may show a
 * cached page before refreshing. Every load goes refresh or loadMore, then requestForumData, then
 * the shared responseHandler, then handleForumResult, which replaces or appends items, updates the
 * headers, saves the cache and re-runs ad insertion. The tabs, the collapsed header and the drawer
 * menu all edit the shared filterList and then call applyFilter, so each request carries the
 * current filters.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;

import com.bx.chatroom.ui.layout.SmartRefreshLayout;
import com.bx.chatroom.ui.layout.api.RefreshLayout;
import com.bx.chatroom.ui.layout.listener.OnRefreshLoadMoreListener;
import com.bx.chatroom.ui.layout.footer.ClassicsFooter;
import com.bx.chatroom.ui.layout.header.DrawerHeader;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.AdConfig;
import com.evsanor.singapore.AppConfig;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.FilterAreaBean;
import com.evsanor.singapore.bean.FormPostBean;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.ForumdisplayBean;
import com.evsanor.singapore.bean.GoodsFilterInfoBean;
import com.evsanor.singapore.bean.GoodsFilterResultBean;
import com.evsanor.singapore.bean.MuliThreadTypesBean;
import com.evsanor.singapore.bean.MuliThreadsortsBean;
import com.evsanor.singapore.bean.TabEntity;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.page.PageQuicksearchListBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.main.forum.forumdisplay.ForumdisplayHeaderCollapsedView;
import com.evsanor.singapore.main.forum.forumdisplay.ForumdisplayHeaderAdapter;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.adapter.ForumdisplayCollapseViewListAdapter;
import com.evsanor.singapore.ui.adapter.RecommendAdapter;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.HorizontalSlidingTabLayout;
import com.evsanor.singapore.widget.LoadingDialog;
import com.evsanor.singapore.widget.ToastUtils;
import com.evsanor.singapore.widget.dialog.ThreadSortDialog;
import com.evsanor.singapore.widget.drawerfilter.DrawFilterView;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ForumdisplayActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter2.OnItemClickListener, BaseRecyclerAdapter.AdapterCallback {
    public static final String TAG = "ForumdisplayActivity";
    public static final String KEY_TYPE = "type";
    /**
     * Bundle keys. The forum id, action and from-message flag are read from the launch intent in
     * initBundle and also written to and restored from instance state.
     */
    public static final String KEY_FID = "fid";
    public final static String KEY_ACTION = "action";
    public static final String KEY_IS_FROM_MESSAGE = "isFromMessage";
    public static final String KEY_FILTER_LIST = "filterlist";
    /**
     * Stored in instance state so that onAdLoadChanged does not add the header ad's height to the
     * drawer height a second time after a restore.
     */
    public static final String KEY_COLLAPSED_HEADER_AD_LOADED = "collapsedHeaderGadLoaded";
    protected EmptyLayout emptyLayout;
    private LoadingDialog dialog;
    private ListView listView;
    /**
     * Threads per page, copied from the tpp field of each response in handleForumResult.
     */
    private int threadsPerPage;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.hor_slide_tablayout)
    HorizontalSlidingTabLayout mSortTypeTablayout;
    @BindView(R.id.filter_menu)
    DrawFilterView mFilterMenu;
    /**
     * Created lazily on the first post request for a forum with thread sort types, then reused.
     */
    private ThreadSortDialog postTypeDialog;
    private ForumdisplayHeaderCollapsedView collapsedHeaderView;
    private AdConfig settings;
    /**
     * Pull-down header, also used as a drawer. Assigned in initWidget, which must run before
     * initData, refresh or any filter callback.
     */
    private DrawerHeader drawerHeader;
    protected BaseRecyclerAdapter2<ThreadBean> adapter;
    /**
     * One handler shared by refresh and loadMore; the refreshing flag tells it whether to replace
     * or append.
     */
    protected TextHttpResponseHandler responseHandler;
    /**
     * Replaced by each successful response, so its next-page value always comes from the last page
     * loaded.
     */
    protected ForumdisplayBean<ThreadBean> forumData;
    /**
     * Set by refresh and cleared in onComplete. While true, requests ask for page 1 and results
     * replace the list instead of being appended.
     */
    protected boolean refreshing;
    private ForumdisplayHeaderAdapter headerAdapter;
    private int forumId = 0;
    private String action;
    /**
     * The default key is only used until initBundle sets a per-forum key such as forumdisplay_12.
     */
    protected String cacheKey = getClass().getName();
    /**
     * Active key/value filters sent with every forum and quick-search request. Each key holds at
     * most one entry, which is overwritten or appended by the tab and header handlers.
     */
    private List<GoodsFilterResultBean> filterList = new ArrayList<>();
    /**
     * Filters from the launch intent, used once by setupSortTabs to preselect a tab and then
     * cleared. getSerializable may leave it null, which is why it is null-checked.
     */
    private List<GoodsFilterResultBean> savedFilterList = new ArrayList<>();
    /**
     * Index 0 is the all tab with id -1; index k+1 maps to choice or type k of the forum.
     */
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private boolean pending = false;
    private boolean fromMessage = false;
    /**
     * Set once the header ad has loaded and its height has been added to the drawer.
     */
    private boolean collapsedHeaderAdLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forumdisplay;
    }

    /**
     * Opens a forum with only its id; all other extras fall back to their defaults in initBundle.
     */
    public static void openForum(final Context context, final int fid) {
        Intent intent = new Intent(context, ForumdisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FID, fid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The action string is read into the action field in initBundle.
     */
    public static void openForumWithAction(final Context context, final int fid, String action) {
        Intent intent = new Intent(context, ForumdisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FID, fid);
        bundle.putString(KEY_ACTION, action);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The list is only put in the bundle when it is non-empty. The cast needs a Serializable list
     * such as ArrayList, otherwise it throws ClassCastException.
     */
    public static void openForumWithFilter(final Context context, final int fid, List<GoodsFilterResultBean> filterList) {
        Intent intent = new Intent(context, ForumdisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FID, fid);
        if (filterList != null && filterList.size() > 0) {
            bundle.putSerializable(KEY_FILTER_LIST, (Serializable) filterList);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openForumFromMessage(final Context context, final int fid, boolean isFromMessage) {
        Intent intent = new Intent(context, ForumdisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FID, fid);
        bundle.putBoolean(KEY_IS_FROM_MESSAGE, isFromMessage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Callers often pass filterList itself, so the assignment keeps the same list. Closing the
     * drawer and starting the refresh animation before refresh() makes the reload visible, and
     * refresh() asks for page 1 with the new filters.
     */
    private void applyFilter(List<GoodsFilterResultBean> mForumHeaderFilterResultList) {
        this.filterList = mForumHeaderFilterResultList;
        drawerHeader.closeDrawer();
        mRefreshLayout.autoRefreshAnimationOnly();
        refresh();
    }

    //按间隔在列表数据中插入横幅广告条目
    private void insertAds() {
        // Positions start at adStartIndex + 2 and step by adInterval. Each insert at i shifts the
        // thread at i down one place. For example, with a start of 3, an interval of 5 and 12
        // threads, ads go in at 5 and then 10. On a later call those slots already hold ads and
        // are skipped, and null items are skipped too.
        for (int i = settings.getAdStartIndex() + 2; i <= adapter.getData().size(); i += settings.getAdInterval()) {
            ThreadBean b = adapter.getItem(i);
            if (b == null || b.isAdView()) {
                continue;
            }
            BaseAdView adView = new AdView(this);
            // In AdMob, a width of -1 means full width; the height comes from the configured list
            // ad height.
            adView.setAdSize(new AdSize(-1, AdConfig.getInstance(this).getListAdHeight()));
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            // loadAdAt and the lifecycle methods only read element 0 of this list, and they cast
            // it to AdView.
            List adlist = new ArrayList<>();
            adlist.add(adView);
            ThreadBean bean = new ThreadBean();
            bean.setAdView(true);
            bean.setAdViewList(adlist);
            adapter.addItem(i, bean);
        }
    }

    /**
     * Wires the right-side filter drawer. Back only closes the drawer. A search is applied only
     * while the drawer is open, so a search callback that arrives with it closed is dropped.
     */
    private void setupFilterMenu() {

        mFilterMenu.setSearchCallbackListener(new DrawFilterView.SearchCallback() {
            @Override
            public void onBack() {
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
            }

            @Override
            public void onSearch(List<GoodsFilterResultBean> resultBean) {
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                    applyFilter(resultBean);
                }
            }
        });
    }

    /**
     * Builds the tab strip from the forum's thread sort choices or, when there are none, from its
     * thread types, and hides it when there are neither. Nothing happens while forumData has no
     * forum.
     */
    private void setupSortTabs() {
        if (forumData.getForum() != null) {
            //分类标签
            if (forumData.getForum().getMuli_threadsorts() != null
                    && forumData.getForum().getMuli_threadsorts().getChoice() != null
                    && forumData.getForum().getMuli_threadsorts().getChoice().size() > 0
            ) {
                // Tab ids are the choice values, so selecting a tab writes that value under the
                // sort identifier. The all tab writes -1.
                tabEntities.clear();
                tabEntities.add(new TabEntity("forum", "全部", -1));
                for (int i = 0; i < forumData.getForum().getMuli_threadsorts().getChoice().size(); i++) {
                    MuliThreadsortsBean.MuliThreadsortsChoiceBean choiceBean = forumData.getForum().getMuli_threadsorts().getChoice().get(i);
                    tabEntities.add(new TabEntity("forum", choiceBean.getName(), choiceBean.getVal()));
                }

                mSortTypeTablayout.setTabData(tabEntities);
                mSortTypeTablayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Upsert: any filterList entry already under the sort identifier gets the
                        // tab id as a string; otherwise a new entry is appended. The reload then
                        // runs through applyFilter.
                        boolean exist = false;
                        if (filterList.size() > 0) {
                            for (int j = 0; j < filterList.size(); j++) {
                                if (filterList.get(j).getKey().equals(forumData.getForum().getMuli_threadsorts().getIdentifier())) {
                                    filterList.get(j).setValue(tabEntities.get(position).getTabId() + "");
                                    exist = true;
                                }
                            }
                        }
                        if (!exist) {
                            filterList.add(new GoodsFilterResultBean(forumData.getForum().getMuli_threadsorts().getIdentifier(), tabEntities.get(position).getTabId() + ""));
                        }

                        applyFilter(filterList);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
                // Restores the launch filter selection. selectIndex is j + 1 because tab 0 is the
                // all tab; for example, a saved value "7" that matches choice index 2 selects tab
                // 3. Integer.parseInt throws NumberFormatException on a non-numeric saved value.
                // Clearing the list makes this run only once, and index 0 leaves the current tab
                // unchanged.
                if (savedFilterList != null && savedFilterList.size() > 0) {
                    int selectIndex = 0;
                    for (int i = 0; i < savedFilterList.size(); i++) {
                        if (savedFilterList.get(i).getKey().equals((forumData.getForum().getMuli_threadsorts().getIdentifier()))) {
                            for (int j = 0; j < forumData.getForum().getMuli_threadsorts().getChoice().size(); j++) {
                                if (Integer.parseInt(savedFilterList.get(i).getValue()) == forumData.getForum().getMuli_threadsorts().getChoice().get(j).getVal()) {
                                    selectIndex = j + 1;
                                    break;
                                }
                            }
                        }
                    }
                    savedFilterList.clear();
                    if (selectIndex > 0) {
                        mSortTypeTablayout.setCurrentTab(selectIndex);
                    }
                }
                mSortTypeTablayout.setVisibility(View.VISIBLE);
            }
            //主题类型
            else if (forumData.getForum().getMuli_threadtypes() != null
                    && forumData.getForum().getMuli_threadtypes() != null
                    && forumData.getForum().getMuli_threadtypes().size() > 0
            ) {
                // Same construction as above, but with thread types, whose type ids become tab ids
                // and whose filter key is the fixed string typeid.
                tabEntities.clear();
                tabEntities.add(new TabEntity("forum", "全部", -1));
                for (int i = 0; i < forumData.getForum().getMuli_threadtypes().size(); i++) {
                    MuliThreadTypesBean typesBean = forumData.getForum().getMuli_threadtypes().get(i);
                    tabEntities.add(new TabEntity("forum", typesBean.getName(), typesBean.getTypeid()));
                }

                mSortTypeTablayout.setTabData(tabEntities);
                mSortTypeTablayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Upserts the typeid entry with the selected tab id, where the all tab
                        // gives -1, and reloads.
                        boolean exist = false;
                        if (filterList.size() > 0) {
                            for (int j = 0; j < filterList.size(); j++) {
                                if (filterList.get(j).getKey().equals("typeid")) {
                                    filterList.get(j).setValue(tabEntities.get(position).getTabId() + "");
                                    exist = true;
                                }
                            }
                        }
                        if (!exist) {
                            filterList.add(new GoodsFilterResultBean("typeid", tabEntities.get(position).getTabId() + ""));
                        }

                        applyFilter(filterList);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
                // Maps a saved typeid value to tab j + 1 by the same rule as for sort choices, and
                // runs only once because the list is cleared afterwards.
                if (savedFilterList != null && savedFilterList.size() > 0) {
                    int selectIndex = 0;
                    for (int i = 0; i < savedFilterList.size(); i++) {
                        if (savedFilterList.get(i).getKey().equals("typeid")) {
                            for (int j = 0; j < forumData.getForum().getMuli_threadtypes().size(); j++) {
                                if (Integer.parseInt(savedFilterList.get(i).getValue()) == forumData.getForum().getMuli_threadtypes().get(j).getTypeid()) {
                                    selectIndex = j + 1;
                                    break;
                                }
                            }
                        }
                    }
                    savedFilterList.clear();
                    if (selectIndex > 0) {
                        mSortTypeTablayout.setCurrentTab(selectIndex);
                    }
                }
                mSortTypeTablayout.setVisibility(View.VISIBLE);
            } else {
                mSortTypeTablayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Overridable hook; the default is a vertical list.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Reads headerAdapter, so createHeaderAdapter must run first, as it does in initWidget.
     * Otherwise the adapter is built without a header slot.
     */
    protected BaseRecyclerAdapter2 createAdapter() {
        return new RecommendAdapter(this, headerAdapter != null ? BaseRecyclerAdapter2.ONLY_HEADER : BaseRecyclerAdapter2.NEITHER, 2);
    }

    /**
     * Gson needs the TypeToken to keep the nested generic types when it parses the response;
     * subclasses may override this.
     */
    protected Type getForumType() {
        return new com.google.gson.reflect.TypeToken<ResultBean<ForumdisplayBean<ThreadBean>>>() {
        }.getType();
    }

    @Override
    public RequestManager getImgLoader() {
        return createImageLoader();
    }

    /**
     * Needs both adapters to exist. The last update time shown is the system_time stored by the
     * previous refresh in handleForumResult.
     */
    protected void bindAdapters() {
        adapter.setHeaderAdapter(headerAdapter);
        adapter.setLastUpdateTime(AppConfig.getInstance(this).get("system_time"));
    }

    /**
     * A missing fid yields 0. filterList keeps its empty ArrayList unless a filter extra is
     * present. The cache key is made per forum so forums do not share cached pages.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        forumId = bundle.getInt(KEY_FID, 0);
        action = bundle.getString(KEY_ACTION);
        fromMessage = bundle.getBoolean(KEY_IS_FROM_MESSAGE, false);
        savedFilterList = (List<GoodsFilterResultBean>) bundle.getSerializable(KEY_FILTER_LIST);
        if ((List<GoodsFilterResultBean>) bundle.getSerializable(KEY_FILTER_LIST) != null)
            filterList = (List<GoodsFilterResultBean>) bundle.getSerializable(KEY_FILTER_LIST);
        cacheKey = "forumdisplay_" + String.valueOf(forumId);
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        // A tap on the empty or error layout reaches onClick, which shows the loading state and
        // reloads.
        emptyLayout.setOnLayoutClickListener(this);
        forumData = new ForumdisplayBean<>();
        responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onLoadFailed();
                LogUtils.e("HttpResponseHandler:onFailure responseString:" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The list items are only handed on when the response reports success and has
                    // a non-null item list. Any other result marks the footer as having no more
                    // pages, with code 204 also showing the server message.
                    ResultBean<ForumdisplayBean<ThreadBean>> resultBean = (ResultBean) JsonParser.getGson().fromJson(responseString, getForumType());
                    if ((resultBean != null) && resultBean.isSuccess() && resultBean.getResult().getItems() != null) {
                        onFirstPageLoaded();
                        handleForumResult(resultBean);
                    } else {
                        if (resultBean.getCode() == 204) {
                            ToastUtils.show(getContext(), resultBean.getMessage());
                        }
                        adapter.setState(BaseRecyclerAdapter2.STATE_NO_MORE, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }
        };
        // With caching on, a cached page is shown at once behind a loading state. If no cache is
        // found, the refresh runs immediately; if one is found, the refresh is posted so it runs
        // after the refresh layout is attached and can animate.
        if (shouldLoadCache()) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            mRefreshLayout.setVisibility(View.GONE);
            ForumdisplayBean result = isCacheEnabled() ? (ForumdisplayBean) CacheUtil.readCache(this, cacheKey, new com.google.gson.reflect.TypeToken<ForumdisplayBean<ThreadBean>>() {
            }.getType()) : null;
            if (result == null) {
                refresh();
            } else {
                forumData = result;
                // The cached items are added while refreshing is false; the posted refresh later
                // replaces them via handleForumResult.
                adapter.addAll(result.getItems());
                //分页开关
                if (settings.isListAdEnabled()) {
                    insertAds();
                    loadNextAd();
                }
                headerAdapter.setData(forumData);
                collapsedHeaderView.setForumData(forumData.getForum(), filterList);
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.post(new Runnable() {
                    public void run() {
                        mRefreshLayout.autoRefreshAnimationOnly();
                        refresh();
                    }
                });
            }
        } else {
            // Path with no cache: the list is shown empty and an animated refresh is posted.
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.post(new Runnable() {
                public void run() {
                    mRefreshLayout.autoRefreshAnimationOnly();
                    refresh();
                }
            });
        }
    }

    @Override
    protected void initWidget() {
        // Order matters here. settings must be set before any ad work, and headerAdapter before
        // createAdapter. emptyLayout, drawerHeader and collapsedHeaderView are only assigned in
        // this method, yet initData and the load callbacks use them.
        super.initWidget();
        setEnableBack(true);
        setEnableToolbar(true);
        setEnableStatusBar(true);
        settings = AdConfig.getInstance(this);
        createHeaderAdapter();
        // Keeps an adapter that already exists instead of replacing it.
        adapter = adapter == null ? createAdapter() : adapter;
        mRecyclerView.setLayoutManager(createLayoutManager());
        //set adapter
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        drawerHeader = findViewById(R.id.refreshLayout_header);
        mRefreshLayout.setRefreshHeader(drawerHeader);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        collapsedHeaderView = findViewById(R.id.collapsed_header);
        bindAdapters();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromMessage) {
                    finish();
                } else {
                    finish();
                }
            }
        });
        // Pull-to-refresh can come from the drawer header and from the refresh layout; both reload
        // page 1, and load-more asks for the next page.
        drawerHeader.setOnRefreshListener(new com.bx.chatroom.ui.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Runs when the collapsed header's ad finishes loading. Its height is added to the drawer
        // only once, guarded by collapsedHeaderAdLoaded. The drawer then ends up enabled only if
        // the forum has sort choices or thread types, the same test as in handleForumResult. It
        // reads forumData.getForum() without a null check, so it relies on a forum having been
        // loaded.
        collapsedHeaderView.setOnStateChangeListener(new ForumdisplayHeaderCollapsedView.OnStateChangeListener() {
            @Override
            public void onAdLoadChanged(boolean success) {
                // 头部广告加载成功且已开启时
                if (success && settings.isHeaderAdEnabled()) {
                    // 如果广告还没有加载，增加不滚动的头部高度以显示广告。
                    if (!collapsedHeaderAdLoaded) {
                        drawerHeader.setmDrawerHeight(drawerHeader.getmDrawerHeight() + com.bx.chatroom.ui.layout.util.SmartUtil.dp2px(settings.getHeaderAdHeight()));
                    }
                    // 启用抽屉区域。
                    drawerHeader.setEnableDrawer(true);
                    collapsedHeaderAdLoaded = true;
                }
                if (forumData.getForum().getMuli_threadsorts() != null && forumData.getForum().getMuli_threadsorts().getChoice().size() > 0
                        || forumData.getForum().getMuli_threadtypes() != null && forumData.getForum().getMuli_threadtypes().size() > 0
                ) {
                    drawerHeader.setEnableDrawer(true);
                } else
                    drawerHeader.setEnableDrawer(false);
            }
        });

        // Handles the collapsed header's list: all clears a filter, an item sets one, and filter
        // opens the right drawer.
        collapsedHeaderView.getAdapter().setListener(new ForumdisplayCollapseViewListAdapter.CollapseViewListener() {
            @Override
            public void onAllClick(int position, ForumBean forumBean) {
                // All removes the typeid entry and/or the sort identifier entry from filterList,
                // then reloads with what remains.
                if (forumBean == null) return;
                if (forumBean.getMuli_threadtypes() != null && forumBean.getMuli_threadtypes().size() > 0) {
                    if (filterList.size() > 0) {
                        for (int j = 0; j < filterList.size(); j++) {
                            if (filterList.get(j).getKey().equals("typeid")) {
                                filterList.remove(filterList.get(j));
                            }
                        }
                    }
                    applyFilter(filterList);
                }
                if (forumBean.getMuli_threadsorts() != null && forumBean.getMuli_threadsorts().getChoice().size() > 0) {
                    if (filterList.size() > 0) {
                        for (int j = 0; j < filterList.size(); j++) {
                            if (filterList.get(j).getKey().equals(forumBean.getMuli_threadsorts().getIdentifier())) {
                                filterList.remove(filterList.get(j));
                            }
                        }
                    }
                    applyFilter(filterList);
                }
            }

            @Override
            public void onItemClick(int position, ForumBean forumBean) {
                if (forumBean == null) return;
                // As with the tabs, one entry per key is overwritten or appended. The clicked
                // position indexes the forum's choice list, or its type list when it has no
                // choices, as the adapter shows them.
                if ((forumBean.getMuli_threadsorts() == null || forumBean.getMuli_threadsorts().getChoice().size() == 0) && forumBean.getMuli_threadtypes() != null && forumBean.getMuli_threadtypes().size() > 0) {
                    boolean exist = false;
                    if (filterList.size() > 0) {
                        for (int j = 0; j < filterList.size(); j++) {
                            if (filterList.get(j).getKey().equals("typeid")) {
                                filterList.get(j).setValue(forumBean.getMuli_threadtypes().get(position).getTypeid() + "");
                                exist = true;
                            }
                        }
                    }
                    if (!exist) {
                        filterList.add(new GoodsFilterResultBean("typeid", forumBean.getMuli_threadtypes().get(position).getTypeid() + ""));
                    }
                    applyFilter(filterList);
                }
                // Upserts the clicked sort choice's value under the forum's sort identifier, as
                // the tab handler does.
                if (forumBean.getMuli_threadsorts() != null && forumBean.getMuli_threadsorts().getChoice().size() > 0) {
                    boolean exist = false;
                    if (filterList.size() > 0) {
                        for (int j = 0; j < filterList.size(); j++) {
                            if (filterList.get(j).getKey().equals(forumBean.getMuli_threadsorts().getIdentifier())) {
                                filterList.get(j).setValue(forumBean.getMuli_threadsorts().getChoice().get(position).getVal() + "");
                                exist = true;
                            }
                        }
                    }
                    if (!exist) {
                        filterList.add(new GoodsFilterResultBean(forumData.getForum().getMuli_threadsorts().getIdentifier(), forumBean.getMuli_threadsorts().getChoice().get(position).getVal() + ""));
                    }

                    applyFilter(filterList);
                }
            }

            @Override
            public void onFilterClick(int position, ForumBean forumBean) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
                drawerHeader.closeDrawer();
            }
        });

        setupFilterMenu();
    }

    /**
     * Overridable hook; must run before createAdapter.
     */
    protected void createHeaderAdapter() {
        headerAdapter = new ForumdisplayHeaderAdapter(this);
    }

    /**
     * Gates both reading the cache in initData and saving it in handleForumResult.
     */
    protected boolean isCacheEnabled() {
        return true;
    }

    /**
     * Gates the cache read in initData and the loading, error and no-data states of the empty
     * layout.
     */
    protected boolean shouldLoadCache() {
        return true;
    }

    /**
     * Extras default to 0 when absent. Only the returned fid matters here: a positive fid with
     * RESULT_OK for a new-thread request reloads page 1 so the new thread appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        int multiPostedFid = 0, multiPostedTid = 0, multiPostedPid = 0;

        if (intent != null) {
            multiPostedFid = intent.getIntExtra("fid", 0);
            multiPostedTid = intent.getIntExtra("tid", 0);
            multiPostedPid = intent.getIntExtra("fast_reply_pid", 0);
        }

        if (resultCode == RESULT_OK && requestCode == PostActivity.ACTION_NEW && multiPostedFid > 0) {
            // refresh after a new thread was posted
            action = "newthread";
            mRefreshLayout.autoRefreshAnimationOnly();
            refresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromMessage) {
            finish();
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {

        // Any click routed here, including one on the empty layout, shows the loading state and
        // reloads.
        int i = view.getId();



        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        refresh();
    }

    /**
     * Called from onFinish and onLoadFailed. It clears refreshing so that a later requestForumData
     * asks for the next page.
     */
    protected void onComplete() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        refreshing = false;
    }

    @Override
    protected void onDestroy() {
        // Each inserted list ad is destroyed, and so is the header ad, before super.onDestroy()
        // runs.
        if (adapter != null) {
            for (ThreadBean item : adapter.getData()) {
                if (item.isAdView() && item.getAdViewList().size() > 0 && item.getAdViewList().get(0) instanceof AdView) {
                    ((AdView) item.getAdViewList().get(0)).destroy();
                }
            }
        }
        // The header ad view is null while ads are off.
        if (collapsedHeaderView.getmHeaderCollapsedAdView() != null) {
            collapsedHeaderView.getmHeaderCollapsedAdView().destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_search) {
            SearchActivity.start(getContext());
        } else if (menuItem.getItemId() == R.id.menu_post) {
            //new post thread
            if (!LoginHelper.isLogin()) {
                LoginActivity.start(this);
                return false;
            }
            if (forumData.getForum() != null && forumData.getForum().getThreadsorts() != null && forumData.getForum().getThreadsorts().getTypes().size() > 0) {
                if (postTypeDialog == null) {
                    postTypeDialog = new ThreadSortDialog(this, true);
                }
                postTypeDialog.setForum(forumData.getForum());
                postTypeDialog.show();
            } else {
                FormPostBean bean = new FormPostBean();
                bean.setAction("newthread");
                bean.setFid(forumId);
                PostActivity.startForResult(this, bean, PostActivity.ACTION_NEW);
            }

        } else if (menuItem.getItemId() == R.id.menu_filter) {
            if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
        return false;
    }

    public void onDataReady() {
    }

    /**
     * Called before handleForumResult on every successful response with items, whether from a
     * refresh or a load-more.
     */
    protected void onFirstPageLoaded() {
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onItemBound(ThreadBean item, int index) {
    }

    @Override
    public void onItemClick(int index, long id) {
    }

    /**
     * Existing items stay visible after a failed load. The error layout and error footer only show
     * when the list is empty, and the layout only when shouldLoadCache is true.
     */
    protected void onLoadFailed() {
        onComplete();
        if (adapter.getData().size() == 0) {
            if (shouldLoadCache()) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
            adapter.setState(BaseRecyclerAdapter2.STATE_LOAD_ERROR, true);
        }
    }

    protected void onLoadFinished() {
        onComplete();
    }

    @Override
    protected void onPause() {
        // Pauses every list ad and the header ad, matching the resume calls in onResume.
        if (adapter != null) {
            for (ThreadBean item : adapter.getData()) {
                if (item.isAdView() && item.getAdViewList().size() > 0 && item.getAdViewList().get(0) instanceof AdView) {
                    ((AdView) item.getAdViewList().get(0)).pause();
                }
            }
        }
        // The header ad view is null while ads are off.
        if (collapsedHeaderView.getmHeaderCollapsedAdView() != null) {
            collapsedHeaderView.getmHeaderCollapsedAdView().pause();
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again each time it is prepared.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_forumdisplay_gray, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Restores the same keys that both onSaveInstanceState overloads write.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            forumId = bundle.getInt(KEY_FID, 0);
            action = bundle.getString(KEY_ACTION);
            fromMessage = bundle.getBoolean(KEY_IS_FROM_MESSAGE, false);
            collapsedHeaderAdLoaded = bundle.getBoolean(KEY_COLLAPSED_HEADER_AD_LOADED, false);
        }
    }

    @Override
    protected void onResume() {
        // Resumes the ads paused in onPause.
        if (adapter != null) {
            for (ThreadBean item : adapter.getData()) {
                if (item.isAdView() && item.getAdViewList().size() > 0 && item.getAdViewList().get(0) instanceof AdView) {
                    ((AdView) item.getAdViewList().get(0)).resume();
                }
            }
        }
        // The header ad view is null while ads are off.
        if (collapsedHeaderView.getmHeaderCollapsedAdView() != null) {
            collapsedHeaderView.getmHeaderCollapsedAdView().resume();
        }

        // UpdateManager holds a fid that should be refreshed. When it matches this forum, page 1
        // is reloaded and the fid reset to 0, so the refresh happens once.
        int pid = UpdateManager.getInstance().getRefreshFid();
        if (forumData != null && forumData.getForum() != null && forumData.getForum().getFid() > 0 && pid == forumData.getForum().getFid()) {
            mRefreshLayout.autoRefreshAnimationOnly();
            refresh();
            UpdateManager.getInstance().setRefreshFid(0);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        super.onSaveInstanceState(bundle, persistableBundle);
        bundle.putInt(KEY_FID, forumId);
        bundle.putString(KEY_ACTION, action);
        bundle.putBoolean(KEY_IS_FROM_MESSAGE, fromMessage);
        bundle.putBoolean(KEY_COLLAPSED_HEADER_AD_LOADED, collapsedHeaderAdLoaded);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(KEY_FID, forumId);
        bundle.putString(KEY_ACTION, action);
        bundle.putBoolean(KEY_IS_FROM_MESSAGE, fromMessage);
        bundle.putBoolean(KEY_COLLAPSED_HEADER_AD_LOADED, collapsedHeaderAdLoaded);
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onResetState() {
    }

    //加载指定位置的广告，成功或失败后继续加载下一个广告
    private void loadAdAt(final int index) {
        if (index >= adapter.getData().size()) return;//广告已经加载到末尾了。

        ThreadBean item = adapter.getItem(index);

        if (item.isAdView()) {
            if (item.isAdView() && item.getAdViewList() != null && item.getAdViewList().size() != 0) {
                AdView adView = (AdView) item.getAdViewList().get(0);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("ForumdisplayActivity", adView.toString() + ",广告已经加载成功");
                        loadAdAt(index + settings.getAdInterval());
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("ForumdisplayActivity", "上一个横幅广告无法加载。" +
                                " 尝试在项目列表中加载下一个横幅广告。" + loadAdError.getMessage());
                        loadAdAt(index + settings.getAdInterval());
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        } else {
            throw new ClassCastException("Expected item at index " + index + "不是一个admob广告");
        }
    }

    // 将第一个广告加载到RecyclerView
    private void loadNextAd() {
        loadAdAt(settings.getAdStartIndex() + 2);
    }

    /**
     * Sets refreshing before the request so that requestForumData picks page 1 and
     * handleForumResult replaces the list.
     */
    public void refresh() {
        refreshing = true;
        adapter.setState(BaseRecyclerAdapter2.STATE_HIDE, true);
        requestForumData();
    }

    /**
     * While a pull-to-refresh is running the footer is hidden, and refreshing still makes the
     * request ask for page 1. Otherwise the footer shows loading and the next page is requested.
     */
    public void loadMore() {
        adapter.setState(mRefreshLayout.getState() == com.bx.chatroom.ui.layout.constant.RefreshState.Refreshing ? BaseRecyclerAdapter2.STATE_HIDE : BaseRecyclerAdapter2.STATE_LOADING, true);
        requestForumData();
    }

    protected void requestForumData() {
        // For example, after page 2 has loaded, a load-more sends that response's next page, while
        // a refresh always sends 1.
        int n = refreshing ? 1 : forumData.getNextpage();
        ApiClient.getForumDisplay(forumId, true, 1, true, filterList, n, "1", responseHandler);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * forumData becomes this response, so the next page and the forum header always reflect the
     * last load.
     */
    protected void handleForumResult(ResultBean<ForumdisplayBean<ThreadBean>> resultBean) {
        forumData = resultBean.getResult();
        threadsPerPage = forumData.getTpp();
        forumData.setNextpage(resultBean.getResult().getNextpage());
        // For a refresh, the server time is stored for the header, the old ads are destroyed
        // before clear() drops them, the items are replaced, load-more is re-enabled, the title
        // and both headers are updated, and the filter drawer's quick-search data is fetched
        // again.
        if (refreshing) {
            AppConfig.getInstance(this).put("system_time", resultBean.getTime());

            forumData.setItems(resultBean.getResult().getItems());
            for (ThreadBean item : adapter.getData()) {
                if (item.isAdView() && item.getAdViewList().size() > 0 && item.getAdViewList().get(0) instanceof AdView) {
                    ((AdView) item.getAdViewList().get(0)).destroy();
                }
            }
            adapter.clear();
            adapter.addAll(forumData.getItems());
            mRefreshLayout.setEnableLoadMore(true);
            mToolbar.setTitle(forumData.getForum().getName());
            headerAdapter.setData(resultBean.getResult());
            collapsedHeaderView.setForumData(forumData.getForum(), filterList);
            drawerHeader.finishRefresh(true);
            // The header drawer is only enabled when the forum has sort choices or thread types to
            // pick from.
            if (forumData.getForum().getMuli_threadsorts() != null && forumData.getForum().getMuli_threadsorts().getChoice().size() > 0
                    || forumData.getForum().getMuli_threadtypes() != null && forumData.getForum().getMuli_threadtypes().size() > 0
            ) {
                drawerHeader.setEnableDrawer(true);
            } else
                drawerHeader.setEnableDrawer(false);
            loadQuickSearch();
        } else {
            adapter.addAll(resultBean.getResult().getItems());
            mRefreshLayout.finishLoadMore();
        }

        // No more pages when items are null or the page number has reached maxpage; for example,
        // page 3 of 3 marks the footer as finished.
        if (resultBean.getResult().getItems() == null ||
                resultBean.getResult().getPage() >= resultBean.getResult().getMaxpage()) {
            adapter.setState(BaseRecyclerAdapter2.STATE_NO_MORE, true);
        }

        // The list stays visible when it has items, or when either display-order list has entries,
        // which requires both lists to be non-null. Otherwise the no-data layout shows, if
        // shouldLoadCache is true.
        if (adapter.getData().size() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else if (resultBean.getResult().getList_displayorder() != null &&
                resultBean.getResult().getList_displayorder1() != null
                && (resultBean.getResult().getList_displayorder().size() > 0 || resultBean.getResult().getList_displayorder1().size() > 0)
        ) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setErrorType(shouldLoadCache() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }

        // Only a refresh that returns items writes the cache, so an empty result never overwrites
        // an earlier page.
        if (refreshing && isCacheEnabled() && resultBean.getResult().getItems().size() > 0) {
            CacheUtil.saveCache(this, cacheKey + ".json", resultBean.getResult());
        }

        // Runs after every response. insertAds skips slots that already hold ads, and the chain
        // then walks the ad positions from the start again.
        if (settings.isListAdEnabled()) {
            insertAds();
            loadNextAd();
        }


    }

    /**
     * A new Date is returned on every call.
     */
    @Override
    public Date getDate() {
        return new Date();
    }

    /**
     * 设置筛选菜单
     */
    public void setQuickSearchData(PageQuicksearchListBean result) {
        List<GoodsFilterInfoBean.SpecBean> mSpecAdapterList = new ArrayList<>();
        GoodsFilterInfoBean bean = new GoodsFilterInfoBean();
        //标签
        if (result.getMuli() != null) {
            for (int i = 0; i < result.getMuli().size(); i++) {
                GoodsFilterInfoBean.SpecBean specBean = new GoodsFilterInfoBean.SpecBean();

                List<GoodsFilterInfoBean.SpecBean.SpecItemBean> itemList = new ArrayList<>();
                for (int j = 0; j < result.getMuli().get(i).getChoices().size(); j++) {
                    PageQuicksearchListBean.ChoicesBean choices = result.getMuli().get(i).getChoices().get(j);
                    GoodsFilterInfoBean.SpecBean.SpecItemBean item = new GoodsFilterInfoBean.SpecBean.SpecItemBean();
                    item.setName(choices.getName());
                    item.setValue(choices.getValue());
                    item.setSelected(choices.isSelected());
                    itemList.add(item);
                }
                specBean.setItem(itemList);
                specBean.setName(result.getMuli().get(i).getTitle());
                specBean.setIdentifier(result.getMuli().get(i).getIdentifier());
                mSpecAdapterList.add(specBean);
            }
        }

        //地区
        if (result.getMrt() != null && result.getMrt().getChoices().size() > 0) {
            List<FilterAreaBean> area_list = new ArrayList<>();
            for (int i = 0; i < result.getMrt().getChoices().size(); i++) {
                PageQuicksearchListBean.ChoicesBean choices = result.getMrt().getChoices().get(i);
                FilterAreaBean areaBean = new FilterAreaBean();
                areaBean.setName(choices.getName());
                areaBean.setValue(choices.getValue());
                areaBean.setSelected(choices.isSelected());
                //添加二级菜单
                List<FilterAreaBean> sub_choice = new ArrayList<>();
                for (int j = 0; j < result.getMrt().getChoices().get(i).getSub_choice().size(); j++) {
                    PageQuicksearchListBean.ChoicesBean sub_choices = result.getMrt().getChoices().get(i).getSub_choice().get(j);
                    FilterAreaBean subBean = new FilterAreaBean();
                    subBean.setName(sub_choices.getName());
                    subBean.setValue(sub_choices.getValue());
                    subBean.setSelected(sub_choices.isSelected());
                    sub_choice.add(subBean);
                }
                areaBean.setSub_choice(sub_choice);
                area_list.add(areaBean);
            }
            bean.setFilter_area(area_list);
        }

        //主题类型
        if (result.getFilter() != null) {
            GoodsFilterInfoBean.SpecBean specBean = new GoodsFilterInfoBean.SpecBean();
            List<GoodsFilterInfoBean.SpecBean.SpecItemBean> sub_choice = new ArrayList<>();
            for (int k = 0; k < result.getFilter().getChoices().size(); k++) {
                PageQuicksearchListBean.ChoicesBean choices = result.getFilter().getChoices().get(k);
                GoodsFilterInfoBean.SpecBean.SpecItemBean subBean = new GoodsFilterInfoBean.SpecBean.SpecItemBean();
                subBean.setName(choices.getName());
                subBean.setSelected(choices.isSelected());
                subBean.setValue(choices.getValue());
                sub_choice.add(subBean);
            }
            specBean.setItem(sub_choice);
            specBean.setName(result.getFilter().getTitle());
            specBean.setIdentifier(result.getFilter().getIdentifier());
            mSpecAdapterList.add(specBean);

        }

        //排序
        if (result.getOrderby() != null) {
            GoodsFilterInfoBean.SpecBean specBean = new GoodsFilterInfoBean.SpecBean();
            List<GoodsFilterInfoBean.SpecBean.SpecItemBean> sub_choice = new ArrayList<>();
            for (int k = 0; k < result.getOrderby().getChoices().size(); k++) {
                PageQuicksearchListBean.ChoicesBean choices = result.getOrderby().getChoices().get(k);
                GoodsFilterInfoBean.SpecBean.SpecItemBean subBean = new GoodsFilterInfoBean.SpecBean.SpecItemBean();
                subBean.setName(choices.getName());
                subBean.setSelected(choices.isSelected());
                subBean.setValue(choices.getValue());
                sub_choice.add(subBean);
            }
            specBean.setItem(sub_choice);
            specBean.setName(result.getOrderby().getTitle());
            specBean.setIdentifier(result.getOrderby().getIdentifier());
            mSpecAdapterList.add(specBean);
        }

        bean.setFilter_spec(mSpecAdapterList);
        mFilterMenu.setMenuData(bean);
    }

    /**
     * Sends the current forumId and filterList; the choices it returns carry selected flags that
     * setQuickSearchData copies. Unsuccessful responses, parse errors and network failures all
     * leave the drawer's previous data in place, because the failure handler does nothing.
     */
    private void loadQuickSearch() {
        ApiClient.getQuickSearchList(this.forumId, this.filterList, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<PageQuicksearchListBean> resultBean = (ResultBean) JsonParser.getGson().fromJson(responseString, new com.google.gson.reflect.TypeToken<ResultBean<PageQuicksearchListBean>>() {
                    }.getType());
                    if (resultBean == null || !resultBean.isSuccess()) {
                        return;
                    }
                    setQuickSearchData(resultBean.getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {

            }
        });
    }
}
