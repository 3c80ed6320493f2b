/*
 * Lists user search results. Each row shows an avatar, the username, a line with group title and
 * registration date, and a line with thread, post and credit counts. BaseRecyclerAdapter2 receives
 * the context and load type and calls onCreateDefaultViewHolder and bindItem.
 */
package com.evsanor.singapore.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.widget.AvatarView;

public class SearchUserAdapter extends BaseRecyclerAdapter2<UserBean> {

    public SearchUserAdapter(Context context) {
        // Uses load type 2 when the caller gives none.
        this(context, 2);
    }

    public SearchUserAdapter(Context context, int loadtype) {
        super(context, loadtype);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, UserBean item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // AvatarView.setup takes an Author, so a fresh Author is filled from the user's uid,
        // username and avatar.
        Author author = new Author();
        author.setUid(item.getUid());
        author.setUsername(item.getUsername());
        author.setAvatar(item.getAvatar());
        viewHolder.mViewAvatar.setup(author);
        viewHolder.mViewNick.setText(item.getUsername());
        // Group title and registration date are joined by a bar with three spaces on each side; %s
        // formats each value as text.
        viewHolder.mViewPosition.setText(String.format("%s   |   %s", item.getGroup().getGrouptitle(), item.getRegdate()));
        // The labels mean threads (主题), replies (回复) and credits (积分). Example: 3, 10 and 25 give
        // "主题 3   |   回复 10   |   积分 25".
        viewHolder.mViewIntegral.setText(String.format("主题 %s   |   回复 %s   |   积分 %s", item.getThreads(), item.getPosts(), item.getCredits()));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Every type inflates list_item_search_user.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_search_user, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_portrait)
        AvatarView mViewAvatar;
        @BindView(R.id.tv_nick)
        TextView mViewNick;
        @BindView(R.id.tv_position)
        TextView mViewPosition;
        @BindView(R.id.tv_integral)
        TextView mViewIntegral;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
