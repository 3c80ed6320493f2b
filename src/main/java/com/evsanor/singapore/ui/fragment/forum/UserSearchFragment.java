/*
 * Supplies the people tab of the search screen: it sends the keyword and page to searchUsers,
 * shows the matching members in a SearchUserAdapter and opens a member's space when a row is
 * tapped. Paging, parsing and the empty or error layouts are handled in SearchListFragment.
 */
package com.evsanor.singapore.ui.fragment.forum;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.ui.adapter.SearchUserAdapter;

import java.lang.reflect.Type;

/**
 * The people tab of the search screen: members whose name holds the keyword (searchUsers), page by
 * page; a tap opens the member's space.
 */
public class UserSearchFragment extends SearchListFragment<UserBean> {

    public static UserSearchFragment newInstance(SearchActivity activity) {
        return new UserSearchFragment();
    }

    @Override
    protected BaseRecyclerAdapter2<UserBean> createAdapter() {
        // The adapter is final so the click listener below can read the tapped row from it.
        final SearchUserAdapter adapter = new SearchUserAdapter(mContext, BaseRecyclerAdapter2.ONLY_FOOTER);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                UserBean user = adapter.getItem(position);
                // A position with no item behind it is ignored, so no space is opened for an empty
                // row.
                if (user != null) {
                    UserSpaceActivity.startByUser(mContext, user);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void requestPage(String keyword, int page, TextHttpResponseHandler handler) {
        ApiClient.searchUsers(keyword, page, "1", handler);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds UserBean
        // items and not plain maps.
        return new TypeToken<ResultBean<PageBean<UserBean>>>() {
        }.getType();
    }
}
