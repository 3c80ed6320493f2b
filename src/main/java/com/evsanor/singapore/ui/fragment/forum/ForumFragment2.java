/*
 * Loads paged thread lists into a RecommendAdapter, choosing between two ApiClient calls based on
 * the type argument. reload() resets nextPage to 1 and calls load(). The response either replaces
 * the list (page 1) or appends to it, then stores the server's next page number. That number
 * drives load-more, the footer state and whether onLoadMore does anything at all. Refresh,
 * pull-to-refresh and taps on the error layout all go through reload(). Errors show full-screen
 * while the list is empty, and as a footer state once it has rows.
 */
package com.evsanor.singapore.ui.fragment.forum;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragment.RefreshableFragment;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.ui.adapter.RecommendAdapter;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * A page of threads on the home screen: the threads of a forum ("forum", fid) or a portal list
 * ("protal", catid), newest page first, more pages on scrolling; a tap opens the thread.
 */
public class ForumFragment2 extends RefreshableFragment implements RecyclerRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter2.OnItemClickListener, View.OnClickListener {
    private static final String KEY_TYPE = "type";
    private static final String KEY_ID = "id";

    /**
     * "forum" loads a forum's threads by id. "protal", spelled as written, loads a portal list by
     * id.
     */
    protected String type = "forum";
    protected int id;
    /**
     * The page the next load() asks for. The server's nextpage overwrites it, and any value of 0
     * or below means there are no more pages.
     */
    private int nextPage = 1;
    private RecyclerRefreshLayout mRefreshLayout;
    private EmptyLayout mErrorLayout;
    private RecommendAdapter adapter;

    public static ForumFragment2 newInstance(int fid) {
        return newInstance("forum", fid);
    }

    public static ForumFragment2 newInstance(String type, int id) {
        ForumFragment2 fragment = new ForumFragment2();
        fragment.setArguments(args(type, id));
        return fragment;
    }

    /**
     * Protected and static so that subclasses can build the same argument bundle.
     */
    protected static Bundle args(String type, int id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putInt(KEY_ID, id);
        return bundle;
    }

    @Override
    protected void readArguments(Bundle args) {
        if (args != null) {
            // Missing arguments keep the defaults, "forum" and id 0.
            type = args.getString(KEY_TYPE, "forum");
            id = args.getInt(KEY_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_thread_list;
    }

    @Override
    protected void initViews(View root) {
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mErrorLayout = root.findViewById(R.id.error_layout);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // Uses the one-style constructor, so rows show the forum name, falling back to the author.
        adapter = new RecommendAdapter(getContext(), BaseRecyclerAdapter2.ONLY_FOOTER);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mErrorLayout.setOnLayoutClickListener(this);
    }

    @Override
    protected void initData() {
        reload();
    }

    /**
     * Loads the first page again.
     */
    public void reload() {
        nextPage = 1;
        // The full-screen loading view is only shown when the list is empty. A refresh with rows
        // keeps them on screen.
        if (adapter.getDataCount() == 0) mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        load();
    }

    @Override
    public void refresh() {
        reload();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadMore() {
        // The guard needs nextPage above 1. Before the first response, during a reload and after
        // the last page (0 or below), load-more does nothing. For example, once page 1 returns
        // nextpage 2, scrolling loads page 2.
        if (nextPage > 1) {
            adapter.setState(BaseRecyclerAdapter2.STATE_LOADING, true);
            load();
        }
    }

    @Override
    public void onClick(View v) {
        reload();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        ThreadBean thread = adapter.getItem(position);
        if (thread != null) ForumNavigator.openThread(getContext(), thread.getTid());
    }

    private void load() {
        // The requested page is captured now because nextPage may change before the response
        // arrives. The captured value decides between replacing and appending.
        final int page = nextPage;
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A response that arrives after the fragment has left its activity would touch
                // released views, so it is dropped.
                if (!isAdded()) return;
                mRefreshLayout.onComplete();
                ResultBean<PageBean<ThreadBean>> result = JsonParser.getGson().fromJson(responseString,
                        new TypeToken<ResultBean<PageBean<ThreadBean>>>() {
                        }.getType());
                // A missing or unsuccessful result is handled the same way as a network failure.
                if (result == null || !result.isSuccess() || result.getResult() == null) {
                    showError();
                    return;
                }
                List<ThreadBean> items = result.getResult().getItems();
                // Page 1 replaces the list, so a pull-to-refresh does not duplicate rows. Later
                // pages are appended.
                if (page == 1) adapter.resetItem(items);
                else adapter.addAll(items);
                nextPage = result.getResult().getNextpage();
                mRefreshLayout.setCanLoadMore(nextPage > 0);
                adapter.setState(nextPage > 0 ? BaseRecyclerAdapter2.STATE_HIDE : BaseRecyclerAdapter2.STATE_NO_MORE, true);
                // An empty first page shows a no-data layout that can be tapped to reload.
                mErrorLayout.setErrorType(adapter.getDataCount() == 0 ? EmptyLayout.NODATA_ENABLE_CLICK : EmptyLayout.HIDE_LAYOUT);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (!isAdded()) return;
                mRefreshLayout.onComplete();
                showError();
            }
        };
        if ("protal".equals(type)) {
            ApiClient.getPortalList(id, page, "1", handler);
        } else {
            ApiClient.getThreadList(id, true, 9, false, page, "1", handler);
        }
    }

    private void showError() {
        // With no rows the whole screen shows the error. Otherwise the rows stay and the footer
        // shows the load error.
        if (adapter.getDataCount() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            adapter.setState(BaseRecyclerAdapter2.STATE_LOAD_ERROR, true);
        }
    }
}
