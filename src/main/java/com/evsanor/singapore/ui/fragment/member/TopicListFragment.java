/*
 * Shows the threads a member started, loaded page by page from getUserThreads through
 * MemberListFragment. Each row is drawn by the nested TopicAdapter, and tapping a row opens that
 * thread by its tid.
 */
package com.evsanor.singapore.ui.fragment.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.util.ForumNavigator;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Type;

/**
 * 用户的主题列表 (getUserThreads)
 */
public class TopicListFragment extends MemberListFragment<ThreadBean> {

    public static TopicListFragment newInstance(long uid) {
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args(uid, null));
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter2<ThreadBean> createAdapter() {
        // TopicAdapter is private to this class, so this list alone uses it.
        return new TopicAdapter(getSafeContext());
    }

    @Override
    protected void requestPage(long uid, int page, TextHttpResponseHandler handler) {
        ApiClient.getUserThreads(uid, page, "1", handler);
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<ResultBean<PageBean<ThreadBean>>>() {
        }.getType();
    }

    @Override
    protected void onItemClick(ThreadBean item, int position) {
        ForumNavigator.openThread(getSafeContext(), item.getTid());
    }

    /**
     * A thread row: subject, forum, date and reply count.
     */
    private static class TopicAdapter extends BaseRecyclerAdapter2<ThreadBean> {

        TopicAdapter(Context context) {
            // NEITHER mode is used here, while the search tabs use ONLY_FOOTER.
            super(context, NEITHER);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(R.layout.item_list_user_thread, parent, false));
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ThreadBean item, int position) {
            ViewHolder vh = (ViewHolder) holder;
            vh.mTitle.setText(item.getSubject());
            // The forum name is wrapped in hashes; for example, "General" becomes "#General#".
            vh.mForumName.setText("#" + item.getForumname() + "#");
            // The dateline is shown exactly as the server sends it.
            vh.mTime.setText(item.getDateline());
            // The count is followed by the text " 回复", so 12 shows as "12 回复".
            vh.mReplies.setText(item.getReplies() + " 回复");
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;
            TextView mForumName;
            TextView mTime;
            TextView mReplies;

            /**
             * Each row's views are looked up once here, so binding a row does not search the view
             * tree again.
             */
            ViewHolder(View view) {
                super(view);
                mTitle = view.findViewById(R.id.tv_title);
                mForumName = view.findViewById(R.id.tv_forum_name);
                mTime = view.findViewById(R.id.tv_time);
                mReplies = view.findViewById(R.id.tv_replies);
            }
        }
    }
}
