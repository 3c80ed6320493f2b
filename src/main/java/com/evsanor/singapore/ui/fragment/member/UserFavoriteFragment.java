/*
 * Shows a member's favourites, loaded page by page from getFavoriteList through
 * MemberListFragment. Tapping a favourite opens a thread by the favourite's id.
 */
package com.evsanor.singapore.ui.fragment.member;

import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.FavoriteBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.ui.adapter.member.UserFavoriteAdapter;
import com.evsanor.singapore.util.ForumNavigator;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

/**
 * 收藏列表 (getFavoriteList)
 */
public class UserFavoriteFragment extends MemberListFragment<FavoriteBean> {

    public static UserFavoriteFragment newInstance(long uid) {
        UserFavoriteFragment fragment = new UserFavoriteFragment();
        // Only the uid is stored; the username argument stays null.
        fragment.setArguments(args(uid, null));
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter2<FavoriteBean> createAdapter() {
        // NEITHER mode is used, the same as for the other member lists in this package.
        return new UserFavoriteAdapter(getSafeContext(), BaseRecyclerAdapter2.NEITHER);
    }

    @Override
    protected void requestPage(long uid, int page, TextHttpResponseHandler handler) {
        ApiClient.getFavoriteList(uid, page, "1", handler);
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<ResultBean<PageBean<FavoriteBean>>>() {
        }.getType();
    }

    @Override
    protected void onItemClick(FavoriteBean item, int position) {
        // The favourite's own id is passed as the thread id to open.
        ForumNavigator.openThread(getSafeContext(), item.getId());
    }
}
