/*
 * Lists friends from FriendBean items in the follow-row layout shared with the follower and
 * following adapters, filling an avatar, a name, the latest activity and five activity counts.
 * Unlike those two, it shows only fusername as the name, with no remark, and builds the avatar
 * from fuid, fusername and avatar. The city view is hidden on every bind.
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
import com.evsanor.singapore.bean.FriendBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.widget.AvatarView;

public class UserFriendAdapter extends BaseRecyclerAdapter2<FriendBean> {
    public UserFriendAdapter(Context context, int modelType) {
        super(context, modelType);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final FriendBean item, int position) {
        // A null item returns before any view is touched, so the recycled row keeps its previous
        // content.
        if (item == null) return;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mAvatar.setUserAvatar(item.getFuid(),item.getFusername(),item.getAvatar());
        viewHolder.mTvName.setText(item.getFusername());

        // The description shows the recent note, or is cleared when there is none.
        if (!TextUtils.isEmpty(item.getRecentnote())) {
            viewHolder.mTvDesc.setText("最近动作：" + item.getRecentnote());
        } else {
            viewHolder.mTvDesc.setText("");
        }
        // Five counts in the order threads, posts, friends, following, follower: 2, 8, 1, 0, 3
        // yields '主题：2 回复：8 好友：1 收听：0 听众：3'. A null getUserinfo result throws here.
        viewHolder.mTvExp.setText("主题："+item.getUserinfo().getThreads()+" 回复："+item.getUserinfo().getPosts()+" 好友："+
                item.getUserinfo().getFriends()+" 收听："+item.getUserinfo().getFollowing()+" 听众："+item.getUserinfo().getFollower());

        viewHolder.mTvCity.setVisibility(View.GONE);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false, so it takes the parent's layout params
        // while RecyclerView handles attaching.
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
