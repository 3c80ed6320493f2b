/*
 * Runs a keyword search as a paged list shown in a RecyclerView, with the request, the adapter and
 * the answer type supplied by each tab. The keyword can be set through search() before the view
 * exists; initView then replays it, so the order of these calls does not matter. Each request
 * captures the keyword it was sent for, and any answer for an older keyword is dropped. The
 * server's next page number, kept in nextPage, decides whether loading more is offered and which
 * footer state is shown.
 */
package com.evsanor.singapore.ui.fragment.forum;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * A tab of the search screen: what matches the keyword, page by page (ThreadSearchFragment,
 * UserSearchFragment). The tab gives the adapter, the request and the answer type.
 */
abstract class SearchListFragment<T> extends BaseFragment implements SearchActivity.KeywordSearchListener,
        RecyclerRefreshLayout.OnRefreshListener {
    private RecyclerRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mErrorLayout;
    private BaseRecyclerAdapter2<T> adapter;
    /**
     * Null until the first search(); while it is null, a pull to refresh or a scroll to the end
     * sends nothing.
     */
    private String keyword;
    /**
     * Next page to ask for, copied from the server's answer; zero or less means there are no more
     * pages.
     */
    private int nextPage = 1;

    /** The tab's adapter (ONLY_FOOTER). */
    protected abstract BaseRecyclerAdapter2<T> createAdapter();

    /** Asks the server for one page of what matches the keyword. */
    protected abstract void requestPage(String keyword, int page, TextHttpResponseHandler handler);

    /** The answer type, ResultBean&lt;PageBean&lt;T&gt;&gt;. */
    protected abstract Type getResultType();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initView(View root) {
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mErrorLayout = root.findViewById(R.id.error_layout);
        adapter = createAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // search() may run before the view exists and then only stores the keyword, so the stored
        // keyword is searched here once the adapter is ready.
        if (keyword != null) {
            search(keyword);
        }
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        // With no view yet, only the keyword is kept; initView runs the search later.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        request(1);
    }

    @Override
    public void onRefresh() {
        if (keyword == null) {
            // Nothing to reload, so the refresh indicator is stopped here; otherwise it would keep
            // spinning.
            mRefreshLayout.onComplete();
            return;
        }
        request(1);
    }

    @Override
    public void onLoadMore() {
        if (keyword != null && nextPage > 0) {
            adapter.setState(BaseRecyclerAdapter2.STATE_LOADING, true);
            request(nextPage);
        }
    }

    private void request(final int page) {
        // The keyword is captured so an answer for an older search can be told apart. For example,
        // if "ab" is searched while "a" is still loading, the late answer for "a" fails the equals
        // check and is ignored.
        final String query = keyword;
        requestPage(query, page, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!query.equals(keyword) || adapter == null) {
                    return;
                }
                try {
                    ResultBean<PageBean<T>> resultBean = JsonParser.getGson().fromJson(responseString, getResultType());
                    if (resultBean == null || !resultBean.isSuccess() || resultBean.getResult() == null) {
                        // A failed or empty answer shows the no-data layout, with the server's
                        // message when there is one.
                        mErrorLayout.setNoDataContent(resultBean == null ? null : resultBean.getMessage());
                        mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        return;
                    }
                    // Page 1 replaces the list, because of a new search or a refresh; any later
                    // page is appended.
                    if (page == 1) {
                        adapter.resetItem(resultBean.getResult().getItems());
                    } else {
                        adapter.addAll(resultBean.getResult().getItems());
                    }
                    // For example, nextpage 3 keeps loading more enabled and hides the footer,
                    // while 0 turns loading more off and sets the footer to STATE_NO_MORE.
                    nextPage = resultBean.getResult().getNextpage();
                    mRefreshLayout.setCanLoadMore(nextPage > 0);
                    adapter.setState(nextPage > 0 ? BaseRecyclerAdapter2.STATE_HIDE : BaseRecyclerAdapter2.STATE_NO_MORE, true);
                    // Clears any message left by an earlier failed answer before the no-data
                    // layout can show again.
                    mErrorLayout.setNoDataContent(null);
                    mErrorLayout.setErrorType(adapter.getItems().isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error is handled like a network failure, so the error only covers
                    // the list when it is empty.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Rows already shown stay visible on failure; the error layout only appears over
                // an empty list.
                if (adapter != null && adapter.getItems().isEmpty()) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after success or failure, so the refresh indicator stops in both
                // cases.
                if (mRefreshLayout != null) {
                    mRefreshLayout.onComplete();
                }
            }
        });
    }
}
