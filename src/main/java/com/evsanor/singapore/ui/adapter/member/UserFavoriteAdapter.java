/*
 * Lists a user's favorites, one row each with a title, a type label and a date. Rows are inflated
 * in onCreateDefaultViewHolder and filled in onBindDefaultViewHolder, which maps the item's idtype
 * string to a Chinese label.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.FavoriteBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;

public class UserFavoriteAdapter extends BaseRecyclerAdapter2<FavoriteBean> {
    public UserFavoriteAdapter(Context context, int modelType) {
        super(context, modelType);
    }
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final FavoriteBean item, int position) {
        if (item == null) return;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTitle.setText(item.getTitle());
        String idType = item.getIdtype();
        // Any idtype not matched below keeps this default, so an unknown value such as 'xyz' shows
        // 帖子, the same label as 'tid'.
        String type = "帖子";
        // A switch on a String calls its hashCode, so a null idtype throws NullPointerException
        // here.
        switch (idType) {
            case "uid":
                type = "用户";
                break;
            case "tid":
                type = "帖子";
                break;
            case "fid":
                type = "版块";
                break;
            case "blogid":
                type = "日志";
                break;
            case "aid":
                type = "文章";
                break;
            case "gid":
                type = "群组";
                break;
            case "albumid":
                type = "相册";
                break;
        }
        viewHolder.mType.setText(type);
        // The date is shown exactly as the item supplies it, with no formatting here.
        viewHolder.mDate.setText(item.getDateline());
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_favorite, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_type)
        TextView mType;
        @BindView(R.id.tv_date)
        TextView mDate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
