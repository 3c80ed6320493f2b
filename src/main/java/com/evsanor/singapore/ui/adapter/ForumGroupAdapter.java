/*
 * Renders ForumBean items as rows holding a Glide-loaded icon, the forum name and a description
 * line, with one row layout for every view type. BaseRecyclerAdapter owns the data and paging and
 * calls onCreateDefaultViewHolder and bindItem.
 */
package com.evsanor.singapore.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.bean.ForumBean;

public class ForumGroupAdapter extends BaseRecyclerAdapter<ForumBean> {

  public ForumGroupAdapter(BaseRecyclerAdapter.AdapterCallback callback, int loadtype) {
    super(callback, loadtype);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.forum_icon) ImageView mIcon;
    @BindView(R.id.forum_name) TextView mForumName;
    @BindView(R.id.tv_content) TextView mContent;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  @Override
  protected void bindItem(RecyclerView.ViewHolder yourHolder, ForumBean item, int position) {
    if (item == null)
      return;
    ViewHolder holder = (ViewHolder) yourHolder;
    // The placeholder shows while the icon loads, so a recycled row does not keep the previous
    // forum's icon meanwhile; centerCrop fills the view and trims overflow.
    Glide.with(context)
        .load(item.getIcon())
        .centerCrop()
        .placeholder(R.mipmap.ic_forum_default_icon)
        .into(holder.mIcon);
    holder.mForumName.setText(item.getName());
    // The text is reset to empty rather than left untouched, because a recycled holder would
    // otherwise keep the previous forum's description.
    if (!TextUtils.isEmpty(item.getDescription())) {
      holder.mContent.setText(item.getDescription());
    } else {
      holder.mContent.setText("");
    }
  }

  @Override
  protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(R.layout.item_list_forum_group, parent, false));
  }
}
