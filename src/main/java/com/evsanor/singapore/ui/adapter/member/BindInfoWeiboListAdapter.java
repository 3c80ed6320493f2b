/*
 * Shows bound Weibo accounts as rows, each with an avatar, a screen name and an unbind button, and
 * reports button taps to an UnbindListener supplied by the caller. onCreateDefaultViewHolder
 * inflates the row and its ViewHolder wires the views; onBindDefaultViewHolder then fills them for
 * each item. setUnbindListener must be called before any button is tapped, because the click
 * handler calls the listener without checking it.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.CheckBindInfoBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.widget.AvatarView;

public class BindInfoWeiboListAdapter extends BaseRecyclerAdapter2<CheckBindInfoBean.WeiboBean> {

    private UnbindListener unbindListener;
    public BindInfoWeiboListAdapter(Context context, int modelType) {
        super(context, modelType);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final CheckBindInfoBean.WeiboBean item, final int position) {
        // A null item returns early and leaves the row showing whatever it last held.
        if (item == null) return;
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.mAvatar.setUserAvatar(item.getSina_uid(),item.getScreen_name(),item.getAvatar_large());
        viewHolder.mTvName.setText(item.getScreen_name());
        // A new click handler is set on every bind, so a recycled row reports its current item and
        // the position passed at bind time.
        viewHolder.mBtUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindListener.onUnbind(item,position);
            }
        });

    }

    public abstract static class UnbindListener {
        public abstract void onUnbind(CheckBindInfoBean.WeiboBean weiboBean, int position);
    }

    public void setUnbindListener(UnbindListener unbindListener) {
        this.unbindListener = unbindListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes the parent's layout params and leaves attaching
        // the view to RecyclerView.
        return new ViewHolder(mInflater.inflate(R.layout.item_list_bind_info_weibo, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;    // 头像
        @BindView(R.id.tv_name)
        TextView mTvName;     // 名称
        @BindView(R.id.bt_unbind)
        Button mBtUnbind;     // 解绑按钮

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
