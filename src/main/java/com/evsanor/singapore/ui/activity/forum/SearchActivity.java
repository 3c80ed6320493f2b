/*
 * Search screen with a keyword box, a saved history list and a ViewPager of two tab fragments for
 * the results. A search hides the history, shows the tabs, and posts showHistoryTask. That task
 * passes the trimmed keyword to the current tab's fragment through KeywordSearchListener and moves
 * the keyword to the top of the history. History is read from CacheUtil under "search_history"
 * when the widgets are built and saved again on destroy or right after clearing. Switching tabs
 * repeats the last keyword on the new tab.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.bean.SearchItemBean;
import com.evsanor.singapore.search.keyword.KeywordHistoryHelper;
import com.evsanor.singapore.ui.adapter.SearchHistoryAdapter;
import com.evsanor.singapore.ui.fragment.forum.ThreadSearchFragment;
import com.evsanor.singapore.ui.fragment.forum.UserSearchFragment;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.FocusUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.SearchWidget;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.layout_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.search_textview)
    CleanableEditText mViewSearch;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private String keyword;
    private SearchHistoryAdapter adapter;
    private SearchWidget searchDialog;
    private SearchView.SearchAutoComplete autoCompleteView;
    private List<Pair<String, Fragment>> tabPages;

    private static final String SEARCH_HISTORY_KEY = "search_history";
    /**
     * start passes "" under this key, so initWidget leaves the search box empty.
     */
    private static String KEY_KEYWORD = "keyword";
    private KeywordHistoryHelper keywordHelper;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, SearchActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, "");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startWithKeyword(final Context context, final String keyword) {
        final Intent intent = new Intent(context, SearchActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, keyword);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(final Bundle bundle) {
        // The keyword stored here is put into the search box by initWidget when it is not empty.
        keyword = bundle.getString(KEY_KEYWORD);
        return super.initBundle(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setSwipeBackEnabled(true);
        setLightStatusBar(true);
        initStatusBar();
        keywordHelper = new KeywordHistoryHelper(SearchActivity.this);
        if (!TextUtils.isEmpty(keyword)) {
            mViewSearch.setText(keyword);
            // Moves the cursor to the end of the prefilled keyword.
            mViewSearch.setSelection(keyword.length());
        }
        tabPages = new ArrayList<>();
        // The order of the tabs fixes the page indices that the pager and each history entry's tab
        // index use.
        tabPages.add(new Pair<>("帖子", ThreadSearchFragment.newInstance(this)));
        tabPages.add(new Pair<>("找人", UserSearchFragment.newInstance(this)));
        adapter = new SearchHistoryAdapter(this, BaseRecyclerAdapter2.BOTH_HEADER_FOOTER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // The cached list is added to the adapter as it is read.
        List<SearchItemBean> list = (List<SearchItemBean>) CacheUtil.readList(this, SEARCH_HISTORY_KEY, SearchItemBean.class);
        adapter.addAll(list);
        mRecyclerView.setAnimation(null);
        adapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final long itemId) {
                final SearchItemBean bean = adapter.getItem(position);
                // Rows of view type 0 fill the box with their keyword and search again. A row of
                // type -2 opens a confirm dialog that clears the history.
                if (adapter.getItemViewType(position) == 0) {
                    mViewSearch.clearFocus();
                    String keyword = bean.getKeyword();
                    mViewSearch.setText(keyword);
                    mViewSearch.setSelection(keyword.length());
                    search(keyword);
                } else if (adapter.getItemViewType(position) == -2) {
                    DialogUtils.getConfirmDialog(SearchActivity.this, "提示", "确认清空搜索历史记录吗？",
                            "确认", "取消", true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    adapter.clear();
                                    // The now-empty list is saved at once rather than on
                                    // onDestroy, so the cleared history is already stored.
                                    CacheUtil.saveObject(SearchActivity.this, SEARCH_HISTORY_KEY, adapter.getItems());
                                }
                            }).show();
                }
            }
        });

        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabPages.get(position).second;
            }

            @Override
            public int getCount() {
                return tabPages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabPages.get(position).first;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restore, FragmentStatePagerAdapter may return a restored fragment
                // instead of the one from getItem. Storing it back in tabPages makes
                // showHistoryTask call search on the fragment that is really shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                tabPages.set(position, new Pair<>(tabPages.get(position).first, fragment));
                return fragment;
            }
        });
        mViewPager.addOnPageChangeListener(this);
        // ViewPager raises a limit below 1 to 1, so the neighbouring page is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mLayoutTab.setupWithViewPager(mViewPager);

        mViewSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Searches on the IME send action or on an Enter key event. Returning true
                // consumes the action; anything else falls through.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(mViewSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Shows the keyboard 200 ms after setup. The isDestroyed and null checks skip this when
        // the screen closed first.
        mViewSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed() && mViewSearch != null) {
                    FocusUtils.showKeyboard(mViewSearch);
                    mViewSearch.requestFocus();
                }
            }
        }, 200);
        adapter.setKeywordHelper(keywordHelper);
        // A keyword tapped in the helper fills the box and searches. Unlike the history click,
        // this path does not move the cursor.
        keywordHelper.setOnKeywordClickListener(new KeywordHistoryHelper.OnKeywordClickListener() {
            @Override
            public void onKeywordClick(int position, String keyword) {
                mViewSearch.clearFocus();
                mViewSearch.setText(keyword);
                search(keyword);
            }
        });
    }

    // Runs the search on the current tab and records the keyword in the history list
    private Runnable showHistoryTask = new Runnable() {
        @Override
        public void run() {
            // search() already rejects blank keywords; this check covers the task running with
            // keyword emptied in the meantime. The current tab's fragment must implement
            // KeywordSearchListener for the cast below.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            ((KeywordSearchListener) tabPages.get(mViewPager.getCurrentItem()).second).search(keyword);

            // The bean records the keyword and the tab index. An equal entry already in the list
            // is removed first, so a repeated search moves to the top instead of appearing twice.
            SearchItemBean bean = new SearchItemBean(keyword, mViewPager.getCurrentItem());
            if (adapter.getItems().contains(bean)) {
                adapter.removeItem(bean);
            }
            // New entries go in at index 1. Once the count reaches 10, the item at count - 2 is
            // removed. Example: count 10 after the insert removes index 8 and leaves 9.
            adapter.addItem(1, bean);
            if (adapter.getItemCount() >= 10) {
                adapter.removeItemAt(adapter.getItemCount() - 2);
            }
            mRecyclerView.smoothScrollToPosition(0);
        }
    };

    /**
     * Trims the query, cancels any pending showHistoryTask so only the latest query runs, and
     * returns false for a blank query without changing visibility. The task is posted with a delay
     * of 0, so it runs after the visibility changes.
     */
    private boolean search(final String query) {
        keyword = query.trim();
        mViewPager.removeCallbacks(showHistoryTask);
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        NetworkUtils.hideKeyboard(mViewSearch);
        mLayoutTab.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mViewPager.postDelayed(showHistoryTask, 0);
        return true;
    }

    @OnClick({R.id.btn_search, R.id.iv_action_bar_back})
    @Override
    public void onClick(View v) {
        // The back icon closes the screen; the search button searches the current text.
        switch (v.getId()) {
            case R.id.iv_action_bar_back:
                finish();
                break;
            case R.id.btn_search:
                search(mViewSearch.getText().toString());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onDestroy() {
        // Saves the history in its final state and stops the keyword helper before the activity is
        // torn down.
        CacheUtil.saveObject(this, SEARCH_HISTORY_KEY, adapter.getItems());
        if (keywordHelper != null) keywordHelper.stop();
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A tab change re-runs the last keyword on the new tab. This also moves the keyword to the
        // top of the history with the new tab index.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        search(keyword);
        mViewSearch.clearFocus();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface KeywordSearchListener {
        void search(String keyword);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        mViewSearch.clearFocus();
        // The keyword helper runs only while the screen is in the foreground; onResume starts it
        // again.
        if (keywordHelper != null) keywordHelper.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (keywordHelper != null) keywordHelper.start();
        super.onResume();
    }
}
