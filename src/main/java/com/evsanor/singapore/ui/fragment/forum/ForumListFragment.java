/*
 * Loads one container's boards in a single request and shows them in a three-column grid through
 * CategoryAdapter. refresh() is the one load path, used by initData, pull-to-refresh and taps on
 * the error layout. Each successful response replaces the whole list. Load-more is turned off
 * because nothing is paged. A tap on a board goes to ForumNavigator, which opens the board's
 * redirect if it has one, or the board itself otherwise.
 */
package com.evsanor.singapore.ui.fragment.forum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragment.RefreshableFragment;
import com.evsanor.singapore.bean.ForumBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.ui.adapter.CategoryAdapter;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * A discover tab listing the boards under one forum or group (containerId, requestThreads) as a
 * grid; a tap opens the board (or its redirect).
 */
public class ForumListFragment extends RefreshableFragment implements RecyclerRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter2.OnItemClickListener, View.OnClickListener {
    private static final String KEY_CONTAINER_ID = "containerId";

    private int containerId;
    private RecyclerRefreshLayout mRefreshLayout;
    private EmptyLayout mErrorLayout;
    private CategoryAdapter adapter;

    public static ForumListFragment newInstance(int containerId, String group) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CONTAINER_ID, containerId);
        ForumListFragment fragment = new ForumListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle args) {
        // Without arguments, containerId stays 0 and that id is requested.
        if (args != null) containerId = args.getInt(KEY_CONTAINER_ID);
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
        // NEITHER mode with a null third argument.
        adapter = new CategoryAdapter(getContext(), BaseRecyclerAdapter2.NEITHER, null);
        adapter.setOnItemClickListener(this);
        // Three boards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        // The single request returns every board, so there is never a next page to load.
        mRefreshLayout.setCanLoadMore(false);
        mErrorLayout.setOnLayoutClickListener(this);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    public void refresh() {
        // The loading layout only covers an empty grid, so a refresh with boards keeps them
        // visible.
        if (adapter.getDataCount() == 0) mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        ApiClient.requestThreads(containerId, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Responses that arrive after the fragment has been detached are ignored, so no
                // released views are touched.
                if (!isAdded()) return;
                mRefreshLayout.onComplete();
                ResultBean<PageBean<ForumBean>> result = JsonParser.getGson().fromJson(responseString,
                        new TypeToken<ResultBean<PageBean<ForumBean>>>() {
                        }.getType());
                // A missing or unsuccessful result shows the network error layout, whether or not
                // boards are already on screen.
                if (result == null || !result.isSuccess() || result.getResult() == null) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    return;
                }
                // The whole list is replaced on each success, so repeated refreshes never
                // duplicate boards.
                adapter.resetItem(result.getResult().getItems());
                mErrorLayout.setErrorType(adapter.getDataCount() == 0 ? EmptyLayout.NODATA_ENABLE_CLICK : EmptyLayout.HIDE_LAYOUT);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (!isAdded()) return;
                mRefreshLayout.onComplete();
                // A network failure leaves existing boards in place and only shows the error over
                // an empty grid.
                if (adapter.getDataCount() == 0) mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onClick(View v) {
        refresh();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        ForumBean forum = adapter.getItem(position);
        if (forum == null) return;
        // A board with a redirect opens that target instead of the board's own page, which is
        // opened by fid.
        if (TextUtils.isEmpty(forum.getRedirect())) {
            ForumNavigator.openForum(getContext(), forum.getFid());
        } else {
            ForumNavigator.openRedirect(getContext(), forum.getRedirect());
        }
    }
}
