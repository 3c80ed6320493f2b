/*
 * Loads one member's paged list, chosen by the "uid" argument, through requestPage. Page 1 is
 * requested when the list opens and on each pull to refresh; nextPage is requested when the end is
 * reached. The answer is parsed with getResultType and passed to BaseListFragment's onLoadSuccess,
 * onEmpty, onDataAppended or showError. The overrides at the end keep the EmptyLayout in step with
 * those states.
 */
package com.evsanor.singapore.ui.fragment.member;

import android.os.Bundle;
import android.view.View;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.fragment.BaseListFragment;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.widget.EmptyLayout;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * A member's paged list from the forum API (threads, replies, favourites, friends, followers,
 * following): the first page on open and on pull, the next one at the end of the list. The member
 * is the argument "uid".
 */
abstract class MemberListFragment<T> extends BaseListFragment<Object, T> {
    /**
     * The member whose list is loaded; 0 when no "uid" argument was given.
     */
    protected long uid;
    private int nextPage = 1;
    private EmptyLayout mEmptyLayout;

    /**
     * Bundle read by readArguments; "username" is stored but only "uid" is read back in this
     * class.
     */
    static Bundle args(long uid, String username) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putString("username", username);
        return args;
    }

    /** Asks the server for one page of the list. */
    protected abstract void requestPage(long uid, int page, TextHttpResponseHandler handler);

    /** The answer type, ResultBean&lt;PageBean&lt;T&gt;&gt;. */
    protected abstract Type getResultType();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_list;
    }

    @Override
    protected void readArguments(Bundle args) {
        if (args != null) uid = args.getLong("uid", 0);
    }

    @Override
    protected void onViewCreated(View root) {
        super.onViewCreated(root);
        mEmptyLayout = root.findViewById(R.id.lay_error);
        // Tapping the error or empty layout retries the load.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading layout shows until the first answer arrives.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        refresh();
    }

    @Override
    protected void onRefreshStart() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        // Zero or less means the last answer had no next page, so only the load-more indicator is
        // stopped.
        if (nextPage > 0) {
            load(nextPage);
        } else {
            listView.onComplete();
        }
    }

    private void load(final int page) {
        requestPage(uid, page, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The answer can arrive after the fragment is detached; isAdded keeps it from
                // touching views that are gone.
                if (isAdded()) showError(R.string.request_error_hint);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!isAdded()) return;
                try {
                    ResultBean<PageBean<T>> result = JsonParser.getGson().fromJson(responseString, getResultType());
                    // showError runs before setErrorMessage, so the server's message is set on the
                    // layout that showError may have just switched to NETWORK_ERROR.
                    if (!result.isSuccess()) {
                        showError(R.string.request_error_hint);
                        mEmptyLayout.setErrorMessage(result.getMessage());
                        return;
                    }
                    List<T> items = result.getResult().getItems();
                    // For example, nextpage 2 asks for page 2 at the end of the list, while 0
                    // turns loading more off.
                    nextPage = result.getResult().getNextpage();
                    listView.setCanLoadMore(nextPage > 0);
                    if (page == 1) {
                        // An empty first page clears any rows left from before and shows the
                        // no-data layout.
                        if (items == null || items.isEmpty()) {
                            adapter.clear();
                            onEmpty();
                        } else {
                            onLoadSuccess(items);
                        }
                    } else if (items != null) {
                        onDataAppended(items);
                    }
                } catch (Exception e) {
                    // A null result or unparsable JSON ends up here and is reported like a network
                    // error.
                    e.printStackTrace();
                    showError(R.string.request_error_hint);
                }
            }
        });
    }

    @Override
    public void onLoadSuccess(List<T> data) {
        super.onLoadSuccess(data);
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onEmpty() {
        super.onEmpty();
        mEmptyLayout.setErrorType(EmptyLayout.NODATA);
    }

    @Override
    public void showError(int error) {
        super.showError(error);
        // The error layout only covers the list when nothing is shown; existing rows stay visible.
        if (adapter.getItems().isEmpty()) mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
