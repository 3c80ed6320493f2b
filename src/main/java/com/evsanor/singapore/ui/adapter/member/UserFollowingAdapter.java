/*
 * Lists the users someone follows, one row per UserFollowBean, showing an avatar, a name, the
 * latest activity and five activity counts. The avatar and name come from followuid, fusername and
 * favatar, unlike UserFollowerAdapter, which reads uid, username and avatar from the same bean
 * type. It inflates the same item_userspace_follow layout as the follower and friend adapters and
 * hides the city view in it.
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

public class UserFollowingAdapter extends BaseRecyclerAdapter2<UserFollowBean> {
    public UserFollowingAdapter(Context context, int modelType) {
        super(context, modelType);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final UserFollowBean item, int position) {
        if (item == null) return;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mAvatar.setUserAvatar(item.getFollowuid(),item.getFusername(),item.getFavatar());
        // With a non-empty bkname, the remark follows the name in full-width brackets: fusername
        // 'abc' and bkname 'x' give 'abc（备注：x）'. An empty or null bkname shows the name alone.
        if (!TextUtils.isEmpty(item.getBkname())){
            viewHolder.mTvName.setText(item.getFusername() + "（备注："+item.getBkname()+"）");
        } else {
            viewHolder.mTvName.setText(item.getFusername());
        }

        // The description shows the recent note, or is cleared when there is none.
        if (!TextUtils.isEmpty(item.getRecentnote())) {
            viewHolder.mTvDesc.setText("最近动作：" + item.getRecentnote());
        } else {
            viewHolder.mTvDesc.setText("");
        }
        // The counts are joined in the order threads, posts, friends, following, follower, so 1,
        // 4, 0, 2, 6 gives '主题：1 回复：4 好友：0 收听：2 听众：6'. getUserinfo must not return null.
        viewHolder.mTvExp.setText("主题："+item.getUserinfo().getThreads()+" 回复："+item.getUserinfo().getPosts()+" 好友："+
                item.getUserinfo().getFriends()+" 收听："+item.getUserinfo().getFollowing()+" 听众："+item.getUserinfo().getFollower());

        // The city view is set to GONE on every bind, so it takes no space in any row.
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
