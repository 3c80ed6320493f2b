/*
 * Connects the five view fields of UserFollowerAdapter.ViewHolder to a follow row and releases
 * them in unbind. The ids match those in the following and friend bindings, because all three
 * adapters inflate the same row layout. After unbind, the holder's fields are null and the binding
 * cannot be used again.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.AvatarView;

public class UserFollowerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserFollowerAdapter.ViewHolder boundViewHolder;

  @UiThread
  public UserFollowerAdapter$ViewHolder_ViewBinding(UserFollowerAdapter.ViewHolder target,
      View source) {
    this.boundViewHolder = target;

    // Every lookup throws when its id is absent from the row or names a view of another type. A
    // layout change therefore fails at bind time rather than showing up later as a null field.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_flow_name, "field 'mTvName'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_user_flow_city, "field 'mTvCity'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_flow_desc, "field 'mTvDesc'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_user_flow_expertise, "field 'mTvExp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFollowerAdapter.ViewHolder holder = boundViewHolder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    boundViewHolder = null;

    holder.mAvatar = null;
    holder.mTvName = null;
    holder.mTvCity = null;
    holder.mTvDesc = null;
    holder.mTvExp = null;
  }
}
