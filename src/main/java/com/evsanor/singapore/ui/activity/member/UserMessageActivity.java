/*
 * Shows one of two paged lists in a single RecyclerView, chosen by the tab: tab 0 fills the PM
 * adapter from getPmList and tab 1 fills the notice adapter from getNoticeList. Every fetch goes
 * through load(page). Its handler parses the JSON into the matching ResultBean type and passes it
 * to show, which replaces or appends items and sets the empty-layout state. Both lists share the
 * fields tab and nextPage: tab picks the adapter and endpoint, and nextPage, taken from the latest
 * accepted response, drives onLoadMore. Refreshes come from initData, onRestart, tab selection,
 * the refresh layout's listener and taps on the error layout.
 */
package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.PmBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.main.notice.NoticeBean;
import com.evsanor.singapore.ui.adapter.member.UserNoticeAdapter;
import com.evsanor.singapore.ui.adapter.member.UserPmAdapter;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 消息中心：私信会话列表 (getPmList) 和提醒 (getNoticeList)。点会话进入聊天。
 */
public class UserMessageActivity extends BaseActivity implements BaseRecyclerAdapter.AdapterCallback,
        RecyclerRefreshLayout.OnRefreshListener {
    /**
     * Tab positions in the order the two tabs are added in initWidget. The code compares
     * TabLayout.Tab.getPosition against these values.
     */
    private static final int TAB_PM = 0;
    private static final int TAB_NOTICE = 1;

    private TabLayout mTabLayout;
    private RecyclerView mRecyclerView;
    private RecyclerRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private UserPmAdapter mPmAdapter;
    private UserNoticeAdapter mNoticeAdapter;
    /**
     * Picks both the adapter shown and the endpoint that load calls. It is updated before the
     * tab-change refresh runs.
     */
    private int tab = TAB_PM;
    /**
     * Next page to request, or a value of 0 or less when no page follows. It is shared by both
     * tabs and overwritten by each successful show.
     */
    private int nextPage = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserMessageActivity.class));
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Without a login, the login screen is opened and false is returned instead of the base
        // result.
        if (!LoginHelper.isLogin()) {
            LoginActivity.start(this);
            return false;
        }
        return super.initBundle(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initStatusBar();
        mTabLayout = findViewById(R.id.tabLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mEmptyLayout = findViewById(R.id.lay_error);
        mPmAdapter = new UserPmAdapter(this);
        mNoticeAdapter = new UserNoticeAdapter(this);
        mPmAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                PmBean pm = mPmAdapter.getItem(position);
                // A null item is skipped, so a click that has no item in the adapter opens no
                // chat.
                if (pm != null) ChatActivity.startChatWithSender(UserMessageActivity.this, pm);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPmAdapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        // Tapping the error or empty layout retries by refreshing the current tab.
        mEmptyLayout.setOnLayoutClickListener(v -> onRefresh());
        mTabLayout.addTab(mTabLayout.newTab().setText("私信"));
        mTabLayout.addTab(mTabLayout.newTab().setText("提醒"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                // The tab field is set and the adapter swapped before onRefresh. That way
                // onRefresh's empty check and load's endpoint choice both see the newly selected
                // tab.
                tab = t.getPosition();
                mRecyclerView.setAdapter(tab == TAB_PM ? mPmAdapter : mNoticeAdapter);
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            // Tapping the already selected tab does nothing, so it does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        onRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // coming back from a chat: its last message is now the summary
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The full-screen loading state appears only when the list is empty. A refresh of a filled
        // list keeps its items visible.
        if (currentAdapter().getItems().isEmpty()) mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        load(1);
    }

    @Override
    public void onLoadMore() {
        // Example: a response whose nextpage was 3 makes this load page 3. With nextPage at 0, no
        // request is sent and only the spinner is stopped.
        if (nextPage > 0) load(nextPage);
        else mRefreshLayout.onComplete();
    }

    private BaseRecyclerAdapter2<?> currentAdapter() {
        return tab == TAB_PM ? mPmAdapter : mNoticeAdapter;
    }

    private void load(final int page) {
        // Captures the tab at request time so a late response can be compared with the tab that is
        // now current.
        final int loadingTab = tab;
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // If the user switched tabs or is leaving the screen, the response is dropped.
                // This keeps one tab's data out of the other tab's adapter.
                if (loadingTab != tab || isFinishing()) return;
                mRefreshLayout.onComplete();
                // A failure shows the network error only when nothing is listed. Items already on
                // screen stay visible.
                if (currentAdapter().getItems().isEmpty()) mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (loadingTab != tab || isFinishing()) return;
                mRefreshLayout.onComplete();
                // Uses loadingTab, not tab, to choose the type. Both are equal here because of the
                // check above.
                if (loadingTab == TAB_PM) {
                    Type type = new TypeToken<ResultBean<PageBean<PmBean>>>() {
                    }.getType();
                    ResultBean<PageBean<PmBean>> result = JsonParser.getGson().fromJson(responseString, type);
                    show(mPmAdapter, result, page);
                } else {
                    Type type = new TypeToken<ResultBean<PageBean<NoticeBean>>>() {
                    }.getType();
                    ResultBean<PageBean<NoticeBean>> result = JsonParser.getGson().fromJson(responseString, type);
                    show(mNoticeAdapter, result, page);
                }
            }
        };
        // The endpoint is picked from the same tab value that loadingTab captured.
        if (tab == TAB_PM) {
            ApiClient.getPmList(page, "1", handler);
        } else {
            ApiClient.getNoticeList(page, "1", handler);
        }
    }

    private <T> void show(BaseRecyclerAdapter2<T> adapter, ResultBean<PageBean<T>> result, int page) {
        // A null or failed result shows the error layout, plus the server message when there is
        // one. The adapter and nextPage are left unchanged.
        if (result == null || !result.isSuccess()) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            if (result != null) mEmptyLayout.setErrorMessage(result.getMessage());
            return;
        }
        List<T> items = result.getResult().getItems();
        // The next page comes from the server, and load-more is enabled only when that value is
        // above 0.
        nextPage = result.getResult().getNextpage();
        mRefreshLayout.setCanLoadMore(nextPage > 0);
        // Page 1 replaces the whole list, while later pages append. A null item list on a later
        // page adds nothing.
        if (page == 1) adapter.resetItem(items);
        else if (items != null) adapter.addAll(items);
        // The empty state is based on the adapter's full contents after the merge, not on this
        // page alone.
        mEmptyLayout.setErrorType(adapter.getItems().isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public Date getDate() {
        // Returns the current time on every call; nothing is stored.
        return new Date();
    }
}
