/*
 * Builds the discover tab pager, in which each tab is a ForumListFragment or a ThreadListFragment
 * chosen by its category's fragment type, plus a search bar that scrolls hot keywords.
 * createFragments and getTabTitles build the tabs from the category list cached under
 * categoryCacheKey, or from eight built-in tabs when that cache is missing or empty. initData then
 * fetches the categories from the server, replaces the adapter's tabs and rewrites the cache, so
 * later builds start from the server's list. Hot keywords come only from a typed cache, and
 * refresh is passed to the current tab when it supports it.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.AppConfig2;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.fragment.BasePagerFragment;
import com.evsanor.singapore.base.fragment.RefreshableFragment;
import com.evsanor.singapore.bean.DiscoverCategoryBean;
import com.evsanor.singapore.bean.HotKeywordBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.page.PageDiscoverCategoryBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.interfaces.Refreshable;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.ui.activity.forum.PostSelectForumActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.fragment.forum.ForumListFragment;
import com.evsanor.singapore.ui.fragment.forum.ThreadListFragment;
import com.evsanor.singapore.widget.HotSearchView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 发现页面
 */
public class DiscoverPagerFragment extends BasePagerFragment implements Refreshable {

    /**
     * initSearchBar empties this container and fills it with a HotSearchView.
     */
    @BindView(R.id.ll_searchbar)
    LinearLayout mSearchbar;

    private HotSearchView searchBar;
    /**
     * Read by createFragments and getTabTitles and written by loadCategories, so all three must
     * use the same key.
     */
    protected String categoryCacheKey = "discover_categorys";


    private void initSearchBar(){
        // start runs here before any list is set, and again in setHotKeywords once cached keywords
        // are applied.
        searchBar = new HotSearchView(requireContext());
        searchBar.start();
        mSearchbar.removeAllViews();
        mSearchbar.addView(searchBar);
        loadHotKeywords();
    }


    private void loadCategories() {
        ApiClient.getDiscoverCategories("1", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Type type = new TypeToken<ResultBean<PageDiscoverCategoryBean>>() {}.getType();
                    ResultBean<PageDiscoverCategoryBean> resp = JsonParser.getInstance().fromJson(responseString, type);
                    // A null response, a failed status or a null item list returns early, leaving
                    // the tabs from createFragments and the cache unchanged.
                    if (resp == null || !resp.isSuccess() || resp.getResult().getItems() == null) {
                        return;
                    }
                    List<DiscoverCategoryBean> list = resp.getResult().getItems();
                    List<Fragment> fragments = new ArrayList<>();
                    String[] titles = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        titles[i] = list.get(i).getName();

                        // Only the exact string "discoverThreadList" gives a thread list; any
                        // other value gives a forum list, and a null value throws into the catch
                        // before setData runs.
                        if (list.get(i).getFragment().equals("discoverThreadList")) {
                            fragments.add(ThreadListFragment.newInstance(
                                    list.get(i).getContainerId(),
                                    list.get(i).getGroup()
                            ));
                        } else {
                            fragments.add(ForumListFragment.newInstance(
                                    list.get(i).getContainerId(),
                                    list.get(i).getGroup()
                            ));
                        }
                    }
                    // Titles and fragments share indexes because the same loop builds both; the
                    // cache is written after the adapter update, so the next createFragments can
                    // rebuild these tabs without the network.
                    adapter.setData(titles, fragments);
                    CacheUtil.writeCache(requireContext(), categoryCacheKey, list);

                } catch (Exception e) {
                    e.printStackTrace();
                    this.onFailure(statusCode, headers, responseString, e);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_pager;
    }


    public static DiscoverPagerFragment newInstance() {
        DiscoverPagerFragment fragment = new DiscoverPagerFragment();
        return fragment;
    }


    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();
        // Unchecked cast of whatever loadCategories last cached; the null default makes a missing
        // key fall through to the built-in tabs.
        List<DiscoverCategoryBean> categories = (List<DiscoverCategoryBean>) CacheUtil.readCache(requireContext(), categoryCacheKey, null);
        if (categories == null || categories.size() <= 0) {
            // These ids and groups pair by position with the eight titles in getTabTitles, so both
            // lists must keep the same length and order.
            list.add(ForumListFragment.newInstance(1, "guanggao"));
            list.add(ForumListFragment.newInstance(2, "zufang"));
            list.add(ForumListFragment.newInstance(3, "maifang"));
            list.add(ForumListFragment.newInstance(4, "zhengzu"));
            list.add(ForumListFragment.newInstance(5, "xinloupan"));
            list.add(ForumListFragment.newInstance(6, "gongzuo"));
            list.add(ThreadListFragment.newInstance(7, "yimin"));
            list.add(ThreadListFragment.newInstance(8, "jiaoyu"));
        } else {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getFragment().equals("discoverThreadList")) {
                    list.add(ThreadListFragment.newInstance(
                            categories.get(i).getContainerId(),
                            categories.get(i).getGroup()
                    ));
                } else {
                    list.add(ForumListFragment.newInstance(
                            categories.get(i).getContainerId(),
                            categories.get(i).getGroup()
                    ));
                }
            }
        }
        return list;
    }

    @Override
    protected String[] getTabTitles() {
        // This reads the cache separately from createFragments; titles only match tabs if both
        // reads see the same list, for example three cached categories giving three titles and
        // three fragments.
        List<DiscoverCategoryBean> categories = (List<DiscoverCategoryBean>) CacheUtil.readCache(requireContext(), categoryCacheKey, null);
        if (categories == null || categories.size() <= 0) {
            return new String[]{"广告", "租房", "买房", "整租", "新楼盘", "工作", "移民", "教育"};
        } else {
            String[] titles = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                titles[i] = categories.get(i).getName();
            }
            return titles;
        }
    }

    public void loadHotKeywords(){
        // Uses the typed cache API, keyed by the app prefix plus the name, and deserialises it
        // with the given type.
        PageBean<HotKeywordBean> hotKeywords = (PageBean<HotKeywordBean>) CacheUtil.readTypedCache(
                AppConfig2.getCacheKeyPrefix(),
                "hotKeyword",
                new TypeToken<PageBean<HotKeywordBean>>(){}.getType()
        );
        // A missing or empty cache leaves the search bar with no keyword list.
        if (hotKeywords != null && hotKeywords.getItems().size() > 0) {
            setHotKeywords(hotKeywords.getItems());
        }
    }

    /**
     * A guest is sent to the login screen; a signed-in user goes to the forum picker with filter
     * 1.
     */
    public void onPublishClick() {
        if (!LoginHelper.isLogin()) {
            LoginActivity.start(activity);
        } else {
            PostSelectForumActivity.startWithFilter(activity, 1);
        }
    }

    /**
     * Null or empty input is ignored and null entries are dropped; searchBar must already exist,
     * which initSearchBar ensures.
     */
    public void setHotKeywords(List<HotKeywordBean> searchList) {
        if (null != searchList && !searchList.isEmpty()) {
            ArrayList<HotKeywordBean> resultArrayList = new ArrayList<>();
            for (int i = 0; i < searchList.size(); i++) {

                HotKeywordBean content = searchList.get(i);
                if (null != content)
                    resultArrayList.add(content);
            }
            this.searchBar.setScrollList(resultArrayList);
            this.searchBar.start();
        }
    }

    @Override
    protected void initView(View root){
        super.initView(root);
    }

    @Override
    protected void initData(){
        super.initData();
        // loadCategories runs asynchronously, so the search bar and the random tab below use the
        // tabs present now, whether cached or built-in, before the server list arrives.
        loadCategories();
        initSearchBar();
        // Picks an index in [0, tabCount); with the eight built-in tabs that is 0 to 7.
        viewPager.setCurrentItem(new Random().nextInt(tabLayout.getTabCount()));
    }


    @Override
    public void refresh() {
        // Returns quietly when the pager or its adapter does not exist yet.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // The adapter is cast to FragmentAdapter; only a current tab that is a RefreshableFragment
        // is refreshed, and any other tab is ignored.
        Fragment fragment = ((FragmentAdapter) viewPager.getAdapter()).getCurrentFragment();
        if (fragment != null && fragment instanceof  RefreshableFragment){
            ((RefreshableFragment)fragment).refresh();
        }
    }
}
