package com.evsanor.singapore.base.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragments.BaseRefreshFragment;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * A refreshable paged list fragment: mRecyclerView (R.id.recyclerView) in mRefreshLayout
 * (R.id.refreshLayout) with mErrorLayout (R.id.error_layout). Subclasses give the adapter
 * (getRecyclerAdapter), the answer type (getType, a ResultBean of a PageBean) and the request
 * (requestData, answered to mHandler, which hands the parsed answer to setListData). mIsRefresh
 * tells a reload from a next page. With a cache name (mCacheName, set before initData) the last
 * first page is shown at once from the cache.
 */
public abstract class Refreshable<T> extends BaseRefreshFragment
        implements BaseRecyclerAdapter.AdapterCallback, RecyclerRefreshLayout.OnRefreshListener {
    protected BaseRecyclerAdapter2<T> mAdapter;
    protected RecyclerView mRecyclerView;
    protected RecyclerRefreshLayout mRefreshLayout;
    protected EmptyLayout mErrorLayout;
    protected PageBean<T> mPageBean;
    protected TextHttpResponseHandler mHandler;
    protected boolean mIsRefresh;
    protected String mCacheName;

    protected abstract BaseRecyclerAdapter2<T> getRecyclerAdapter();

    /** The type of the answer, a ResultBean of a PageBean of T. */
    protected abstract Type getType();

    /** Starts the request of the first page (mIsRefresh) or the next one, answered to mHandler. */
    protected void requestData() {
    }

    protected Class<T> getBeanClass() {
        return null;
    }

    /** Whether an empty list shows the "no data" layout. */
    protected boolean isNeedEmptyView() {
        return true;
    }

    protected boolean isNeedCache() {
        return mCacheName != null;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mErrorLayout = root.findViewById(R.id.error_layout);
        mPageBean = new PageBean<>();
        mPageBean.setItems(new ArrayList<T>());
        mAdapter = getRecyclerAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mHandler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResultBean<PageBean<T>> resultBean;
                try {
                    resultBean = JsonParser.getGson().fromJson(responseString, getType());
                } catch (RuntimeException e) {
                    onFailure(statusCode, headers, responseString, e);
                    return;
                }
                if (resultBean != null && resultBean.isSuccess()) {
                    setListData(resultBean);
                } else {
                    onRequestError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onRequestError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mRefreshLayout != null) mRefreshLayout.onComplete();
            }
        };
    }

    /** Shows the cached first page (when there is one) and loads the first page. */
    @Override
    protected void initData() {
        super.initData();
        if (isNeedCache()) {
            @SuppressWarnings("unchecked")
            List<T> cached = (List<T>) CacheUtil.read(getContext(), mCacheName, getBeanClass());
            if (cached != null && !cached.isEmpty()) {
                mPageBean.setItems(cached);
                mAdapter.addAll(cached);
            }
        }
        mErrorLayout.setErrorType(mAdapter.getItems().isEmpty() ? EmptyLayout.NETWORK_LOADING : EmptyLayout.HIDE_LAYOUT);
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout == null) return;
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });
    }

    /** Puts a page into the list: a reload replaces the list, a further page is appended. */
    protected void setListData(ResultBean<PageBean<T>> resultBean) {
        PageBean<T> page = resultBean.getResult();
        List<T> items = page != null && page.getItems() != null ? page.getItems() : new ArrayList<T>();
        if (mIsRefresh) mAdapter.resetItem(items);
        else mAdapter.addAll(items);
        if (page != null) mPageBean.setNextpage(page.getNextpage());
        boolean more = page != null && page.getNextpage() > 0;
        mRefreshLayout.setCanLoadMore(more);
        mAdapter.setState(more ? BaseRecyclerAdapter2.STATE_LOAD_MORE : BaseRecyclerAdapter2.STATE_NO_MORE, true);
        mErrorLayout.setErrorType(mAdapter.getItems().isEmpty() && isNeedEmptyView()
                ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    /** The request failed: the error layout shows when nothing is listed. */
    protected void onRequestError() {
        if (mAdapter.getItems().isEmpty()) mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        else mAdapter.setState(BaseRecyclerAdapter2.STATE_LOAD_ERROR, true);
    }

    // ---- loading ----

    /** Loads the first page again. */
    public void onRefreshing() {
        mIsRefresh = true;
        requestData();
    }

    /** Pull to refresh. */
    @Override
    public void onRefresh() {
        onRefreshing();
    }

    /** Scrolled to the end: the next page. */
    @Override
    public void onLoadMore() {
        mIsRefresh = false;
        requestData();
    }

    /** The tab was tapped again: back to the top and reload. */
    @Override
    public void refresh() {
        if (mRecyclerView == null) return;
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.setRefreshing(true);
        onRefreshing();
    }

    // ---- AdapterCallback ----

    @Override
    public RequestManager getImgLoader() {
        return Glide.with(getContext());
    }

    @Override
    public Date getDate() {
        return new Date();
    }
}
