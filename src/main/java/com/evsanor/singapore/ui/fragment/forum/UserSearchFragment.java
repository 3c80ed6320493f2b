package com.evsanor.singapore.ui.fragment.forum;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.ui.adapter.SearchUserAdapter;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;

import cz.msebera.android.httpclient.Header;

/**
 * The people tab of the search screen: members whose name holds the keyword (searchUsers), page by
 * page; a tap opens the member's space.
 */
public class UserSearchFragment extends BaseFragment implements SearchActivity.KeywordSearchListener,
        RecyclerRefreshLayout.OnRefreshListener {
    private RecyclerRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mErrorLayout;
    private SearchUserAdapter adapter;
    private String keyword;
    private int nextPage = 1;

    public static UserSearchFragment newInstance(SearchActivity activity) {
        return new UserSearchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initView(View root) {
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mErrorLayout = root.findViewById(R.id.error_layout);
        adapter = new SearchUserAdapter(mContext, BaseRecyclerAdapter2.ONLY_FOOTER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                UserBean user = adapter.getItem(position);
                if (user != null) {
                    UserSpaceActivity.startByUser(mContext, user);
                }
            }
        });
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (keyword != null) {
            search(keyword);
        }
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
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
        final String query = keyword;
        ApiClient.searchUsers(query, page, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!query.equals(keyword) || adapter == null) {
                    return;
                }
                try {
                    ResultBean<PageBean<UserBean>> resultBean = JsonParser.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<PageBean<UserBean>>>() {
                            }.getType());
                    if (resultBean == null || !resultBean.isSuccess() || resultBean.getResult() == null) {
                        mErrorLayout.setNoDataContent(resultBean == null ? null : resultBean.getMessage());
                        mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        return;
                    }
                    if (page == 1) {
                        adapter.resetItem(resultBean.getResult().getItems());
                    } else {
                        adapter.addAll(resultBean.getResult().getItems());
                    }
                    nextPage = resultBean.getResult().getNextpage();
                    mRefreshLayout.setCanLoadMore(nextPage > 0);
                    adapter.setState(nextPage > 0 ? BaseRecyclerAdapter2.STATE_HIDE : BaseRecyclerAdapter2.STATE_NO_MORE, true);
                    mErrorLayout.setNoDataContent(null);
                    mErrorLayout.setErrorType(adapter.getItems().isEmpty() ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (adapter != null && adapter.getItems().isEmpty()) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onFinish() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.onComplete();
                }
            }
        });
    }
}
