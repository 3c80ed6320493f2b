package com.evsanor.singapore.base.activities;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;
import com.evsanor.singapore.widget.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * A screen showing one paged list from the forum API: mRecyclerView (R.id.recyclerView) inside
 * mRefreshLayout (R.id.refreshLayout, pull to refresh and load more) and mErrorLayout
 * (R.id.error_layout), bound by BaseRecyclerViewActivity_ViewBinding. Subclasses give the adapter (createAdapter), the answer type
 * (getResultType, a ResultBean of a PageBean) and the request (requestData, answered to
 * responseHandler); pages are appended by handleResult. With isLoadFromCache the first page is
 * shown from the cache (key getTag, items of getBeanClass) before it is loaded again.
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseActivity
        implements BaseRecyclerAdapter.AdapterCallback, BaseRecyclerAdapter2.OnItemClickListener,
        RecyclerRefreshLayout.OnRefreshListener {
    protected RecyclerView mRecyclerView;
    protected RecyclerRefreshLayout mRefreshLayout;
    protected EmptyLayout mErrorLayout;
    protected BaseRecyclerAdapter2<T> adapter;
    protected PageBean<T> pageBean;
    protected TextHttpResponseHandler responseHandler;
    /** True while the first page is being (re)loaded. */
    protected boolean refreshing;
    /** Cache key of the first page. */
    protected String tag;

    // ---- hooks ----

    /** The layout; by default getLayoutResId. */
    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected abstract BaseRecyclerAdapter2<T> createAdapter();

    /** The type of the answer, a ResultBean of a PageBean of T. */
    protected abstract Type getResultType();

    /** Starts the request for page refreshing ? 1 : pageBean.getNextpage(), answered to responseHandler. */
    protected void requestData() {
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected Class<T> getBeanClass() {
        return null;
    }

    protected String getTag() {
        return getClass().getName();
    }

    protected boolean isLoadFromCache() {
        return false;
    }

    protected boolean isCacheEnabled() {
        return isLoadFromCache() && getBeanClass() != null;
    }

    protected void onItemClick(T item, int position) {
    }

    @Override
    public void onItemClick(int position, long itemId) {
        T item = adapter.getItem(position);
        if (item != null) onItemClick(item, position);
    }

    // ---- AdapterCallback ----

    @Override
    public Date getDate() {
        return new Date();
    }

    // ---- lifecycle ----

    @Override
    protected void initWidget() {
        super.initWidget();
        tag = getTag();
        initToolbar();
        pageBean = new PageBean<>();
        pageBean.setItems(new ArrayList<T>());
        pageBean.setNextpage(1);
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                onRequestStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<PageBean<T>> resultBean = JsonParser.getGson().fromJson(responseString, getResultType());
                    if (resultBean != null && resultBean.isSuccess() && resultBean.getResult() != null) {
                        onRequestSuccess();
                        handleResult(resultBean);
                    } else {
                        if (resultBean != null) ToastUtils.show(BaseRecyclerViewActivity.this, resultBean.getMessage());
                        onLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onLoadError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onRefreshDone();
            }
        };
    }

    /** Sets up the pull-to-refresh colours of the list. */
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /** Shows the cached first page (when enabled) and loads the first page. */
    @Override
    protected void initData() {
        super.initData();
        if (isCacheEnabled()) {
            @SuppressWarnings("unchecked")
            List<T> cached = (List<T>) CacheUtil.read(this, tag, getBeanClass());
            if (cached != null && !cached.isEmpty()) {
                adapter.addAll(cached);
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        if (adapter.getItems().isEmpty()) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    // ---- loading ----

    /** Pull to refresh: loads the first page again. */
    @Override
    public void onRefresh() {
        refreshing = true;
        requestData();
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /** Loads the next page (nothing when the last page is shown). */
    public void loadNextPage() {
        if (pageBean.getNextpage() <= 0) {
            mRefreshLayout.onComplete();
            return;
        }
        refreshing = false;
        requestData();
    }

    protected void onRequestStart() {
    }

    protected void onRequestSuccess() {
    }

    /** Appends (or, when refreshing, replaces) the list with the page and updates the states. */
    protected void handleResult(ResultBean<PageBean<T>> resultBean) {
        PageBean<T> page = resultBean.getResult();
        List<T> items = page.getItems() != null ? page.getItems() : new ArrayList<T>();
        if (refreshing) {
            adapter.resetItem(items);
            if (isCacheEnabled()) CacheUtil.save(this, tag, new ArrayList<>(items));
        } else {
            adapter.addAll(items);
        }
        pageBean.setPage(page.getPage());
        pageBean.setNextpage(page.getNextpage());
        pageBean.setMaxpage(page.getMaxpage());
        boolean more = page.getNextpage() > 0;
        mRefreshLayout.setCanLoadMore(more);
        adapter.setState(more ? BaseRecyclerAdapter2.STATE_LOAD_MORE : BaseRecyclerAdapter2.STATE_NO_MORE, true);
        mErrorLayout.setErrorType(adapter.getItems().isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
    }

    /** The request failed: the error layout shows when nothing is listed. */
    protected void onLoadError() {
        if (adapter.getItems().isEmpty()) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            adapter.setState(BaseRecyclerAdapter2.STATE_LOAD_ERROR, true);
        }
    }

    /** A request ended (with or without success). */
    protected void onRefreshDone() {
        refreshing = false;
        mRefreshLayout.onComplete();
    }

    // ---- screen parts ----

    protected void setShowToolbar(boolean show) {
        setEnableToolbar(show);
    }

    protected void setShowBack(boolean show) {
        setBackEnabled(show);
    }

    /** The list screens have no floating button; nothing to hide. */
    protected void hideFab() {
    }
}
