/*
 * Supplies the threads tab of the search screen: it sends the keyword and page to searchThreads
 * and shows the matching threads in a RecommendAdapter whose only extra row is the footer.
 * Parsing, paging and the error layouts are left to SearchListFragment.
 */
package com.evsanor.singapore.ui.fragment.forum;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;
import com.evsanor.singapore.ui.adapter.RecommendAdapter;

import java.lang.reflect.Type;

/**
 * The threads tab of the search screen: threads matching the keyword (searchThreads), page by page;
 * a tap opens the thread.
 */
public class ThreadSearchFragment extends SearchListFragment<ThreadBean> {

    public static ThreadSearchFragment newInstance(SearchActivity activity) {
        return new ThreadSearchFragment();
    }

    @Override
    protected BaseRecyclerAdapter2<ThreadBean> createAdapter() {
        // ONLY_FOOTER leaves room for the loading and no-more footer that SearchListFragment
        // drives.
        return new RecommendAdapter(mContext, BaseRecyclerAdapter2.ONLY_FOOTER);
    }

    @Override
    protected void requestPage(String keyword, int page, TextHttpResponseHandler handler) {
        ApiClient.searchThreads(keyword, page, "1", handler);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // nested ResultBean, PageBean and ThreadBean objects.
        return new TypeToken<ResultBean<PageBean<ThreadBean>>>() {
        }.getType();
    }
}
