/*
 * Shows a member's friends, loaded page by page from getFriendList through MemberListFragment.
 * Tapping a row opens the space of the friend's fuid.
 */
package com.evsanor.singapore.ui.fragment.member;

import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.FriendBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.ui.adapter.member.UserFriendAdapter;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

/**
 * 好友列表 (getFriendList)
 */
public class UserFriendFragment extends MemberListFragment<FriendBean> {

    public static UserFriendFragment newInstance(long uid, String username) {
        UserFriendFragment fragment = new UserFriendFragment();
        // Both the uid and the username go into the arguments.
        fragment.setArguments(args(uid, username));
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter2<FriendBean> createAdapter() {
        // NEITHER mode is used, as for the other member lists here.
        return new UserFriendAdapter(getSafeContext(), BaseRecyclerAdapter2.NEITHER);
    }

    @Override
    protected void requestPage(long uid, int page, TextHttpResponseHandler handler) {
        ApiClient.getFriendList(uid, page, "1", handler);
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<ResultBean<PageBean<FriendBean>>>() {
        }.getType();
    }

    @Override
    protected void onItemClick(FriendBean item, int position) {
        // fuid, not uid, identifies the friend whose space is opened.
        UserSpaceActivity.startByUid(getSafeContext(), item.getFuid());
    }
}
