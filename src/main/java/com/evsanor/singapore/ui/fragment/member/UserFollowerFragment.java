/*
 * Shows the followers of a member, loaded page by page from getFollowerList through
 * MemberListFragment. Tapping a row opens the space of that row's uid.
 */
package com.evsanor.singapore.ui.fragment.member;

import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.UserFollowBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.ui.adapter.member.UserFollowerAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

/**
 * 听众（关注此用户的人）列表 (getFollowerList)
 */
public class UserFollowerFragment extends MemberListFragment<UserFollowBean> {

    public static UserFollowerFragment newInstance(long uid, String username) {
        UserFollowerFragment fragment = new UserFollowerFragment();
        // The username is stored with the uid, unlike the reply, thread and favourite lists.
        fragment.setArguments(args(uid, username));
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter2<UserFollowBean> createAdapter() {
        // NEITHER mode is used, as for the other member lists here.
        return new UserFollowerAdapter(getSafeContext(), BaseRecyclerAdapter2.NEITHER);
    }

    @Override
    protected void requestPage(long uid, int page, TextHttpResponseHandler handler) {
        ApiClient.getFollowerList(uid, page, "1", handler);
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<ResultBean<PageBean<UserFollowBean>>>() {
        }.getType();
    }

    @Override
    protected void onItemClick(UserFollowBean item, int position) {
        // getUid is used here, while the following list opens getFollowuid from the same bean
        // type.
        UserSpaceActivity.startByUid(getSafeContext(), item.getUid());
    }
}
