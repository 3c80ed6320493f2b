/*
 * Lists the users who follow someone, one row per UserFollowBean, with an avatar, a name, the
 * latest activity and five activity counts. It reads uid, username and avatar, whereas
 * UserFollowingAdapter reads followuid, fusername and favatar from the same bean type. Rows come
 * from the shared item_userspace_follow layout, and the city view in that layout is hidden on
 * every bind.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.UserFollowBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.widget.AvatarView;

public class UserFollowerAdapter extends BaseRecyclerAdapter2<UserFollowBean> {
    public UserFollowerAdapter(Context context, int modelType) {
        super(context, modelType);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final UserFollowBean item, int position) {
        if (item == null) return;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mAvatar.setUserAvatar(item.getUid(),item.getUsername(),item.getAvatar());
        // A non-empty bkname is appended after the username in full-width brackets. For example,
        // username 'abc' with bkname 'x' shows 'abc（备注：x）'.
        if (!TextUtils.isEmpty(item.getBkname())){
            viewHolder.mTvName.setText(item.getUsername() + "（备注："+item.getBkname()+"）");
        } else {
            viewHolder.mTvName.setText(item.getUsername());
        }

        // The description shows the recent note when one exists and is cleared otherwise.
        if (!TextUtils.isEmpty(item.getRecentnote())) {
            viewHolder.mTvDesc.setText("最近动作：" + item.getRecentnote());
        } else {
            viewHolder.mTvDesc.setText("");
        }
        // The five counts come from getUserinfo in the order threads, posts, friends, following,
        // follower. Counts 3, 10, 2, 5, 7 give '主题：3 回复：10 好友：2 收听：5 听众：7'. A null userinfo makes
        // this line throw.
        viewHolder.mTvExp.setText("主题："+item.getUserinfo().getThreads()+" 回复："+item.getUserinfo().getPosts()+" 好友："+
                item.getUserinfo().getFriends()+" 收听："+item.getUserinfo().getFollowing()+" 听众："+item.getUserinfo().getFollower());

        // Hiding the city on each bind means no row, recycled or new, ever shows it.
        viewHolder.mTvCity.setVisibility(View.GONE);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_userspace_follow, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;    // 头像
        @BindView(R.id.tv_user_flow_name)
        TextView mTvName;     // 名称
        @BindView(R.id.tv_user_flow_city)
        TextView mTvCity;     // 城市
        @BindView(R.id.tv_user_flow_desc)
        TextView mTvDesc;          // 描述
        @BindView(R.id.tv_user_flow_expertise)
        TextView mTvExp;          // 达人

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
