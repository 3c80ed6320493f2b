/*
 * Shows the posts a member has replied with, loaded page by page from getUserPosts through
 * MemberListFragment; tapping a reply opens the thread it belongs to.
 */
package com.evsanor.singapore.ui.fragment.member;

import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.UserSpacePostBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.ui.adapter.member.UserPostAdapter;
import com.evsanor.singapore.util.ForumNavigator;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

/**
 * 用户的回复列表 (getUserPosts)
 */
public class ReplyListFragment extends MemberListFragment<UserSpacePostBean> {

    public static ReplyListFragment newInstance(long uid) {
        ReplyListFragment fragment = new ReplyListFragment();
        // No username is stored for this list; only the uid is used.
        fragment.setArguments(args(uid, null));
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter2<UserSpacePostBean> createAdapter() {
        return new UserPostAdapter(getSafeContext());
    }

    @Override
    protected void requestPage(long uid, int page, TextHttpResponseHandler handler) {
        ApiClient.getUserPosts(uid, page, "1", handler);
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<ResultBean<PageBean<UserSpacePostBean>>>() {
        }.getType();
    }

    @Override
    protected void onItemClick(UserSpacePostBean item, int position) {
        // The reply's thread id is opened, not the reply itself.
        ForumNavigator.openThread(getSafeContext(), item.getThread().getTid());
    }
}
