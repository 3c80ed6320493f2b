/*
 * Binds private-message conversations into list rows. Each row shows the other party (or fixed
 * group labels for group messages), a new-message marker, the last message summary and its time.
 * Each holder is tagged onto its avatar view when it is created. One shared click listener reads
 * that tag back to open the other party's user space for the tapped row.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.PmBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.util.text.SummaryFormatter;
import com.evsanor.singapore.widget.AvatarView;

public class UserPmAdapter extends BaseRecyclerAdapter<PmBean> {

    private PmItemClickListener avatarClickListener;

    public UserPmAdapter(AdapterCallback callback) {
        super(callback, ONLY_FOOTER);
        initClickListener();
    }

    private void initClickListener() {

        avatarClickListener = new PmAvatarClickListener();
    }

    @Override
    protected void bindItemView(RecyclerView.ViewHolder holder, PmBean item, int position) {
        if (item == null) {
            return;
        }
        PmViewHolder vh = (PmViewHolder) holder;

        // Type 1 shows the other user. Type 2 shows fixed group labels with uid 0. Any other type
        // leaves the avatar and name untouched.
        if(item.getPmtype()==1){
            vh.mAvatar.setUser(item.getTouid(), item.getTousername(), item.getToavatar());
            vh.mUsername.setText(item.getTousername());
        }else if(item.getPmtype()==2){
            vh.mAvatar.setUser(0, "群","");
            vh.mUsername.setText("群发信息");
        }
        vh.mAvatar.setOnClickListener(avatarClickListener);


        if(item.isIsnew()){
            vh.mNewIcon.setVisibility(View.VISIBLE);
        }else{
            vh.mNewIcon.setVisibility(View.GONE);
        }



        vh.mContent.setText(SummaryFormatter.getInstance().format(mContext, item.getLastsummary()));


        vh.mTime.setText(item.getLastdateline());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        PmViewHolder holder = new PmViewHolder(mInflater.inflate(R.layout.item_list_pm, parent, false));
        // Lets PmItemClickListener find the holder of the tapped avatar, and through it the row's
        // position.
        holder.mAvatar.setTag(R.id.iv_face, holder);
        return holder;
    }

    class PmViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_username)
        TextView mUsername;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_content)
        TextView mContent;
        @BindView(R.id.tv_new_icon)
        TextView mNewIcon;

        PmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    abstract class PmItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            PmViewHolder holder = (PmViewHolder) v.getTag(R.id.iv_face);
            // The position is read when tapped, not when bound, so it stays correct after items
            // move.
            onItemClick(v, holder.getAdapterPosition());
        }

        public abstract void onItemClick(View v, int position);
    }


    class PmAvatarClickListener extends PmItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            PmBean item = getItem(position);
            // A null item from getItem is ignored; otherwise the space of the conversation's other
            // user opens.
            if (item != null) {
                UserSpaceActivity.startByUid(UserPmAdapter.this.mCallback.getContext(), item.getTouid());
            }
        }
    }
}
