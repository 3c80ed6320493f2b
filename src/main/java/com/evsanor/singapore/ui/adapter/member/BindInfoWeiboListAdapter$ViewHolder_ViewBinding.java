/*
 * Connects the fields of BindInfoWeiboListAdapter.ViewHolder to the views of one row, and later
 * releases them. The constructor looks up each view by id inside the row and assigns it to the
 * holder. unbind clears those fields and may run only once per binding.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.AvatarView;

public class BindInfoWeiboListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BindInfoWeiboListAdapter.ViewHolder boundViewHolder;

  @UiThread
  public BindInfoWeiboListAdapter$ViewHolder_ViewBinding(BindInfoWeiboListAdapter.ViewHolder target,
      View source) {
    this.boundViewHolder = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row or
    // belongs to a view of another type.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mBtUnbind = Utils.findRequiredViewAsType(source, R.id.bt_unbind, "field 'mBtUnbind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInfoWeiboListAdapter.ViewHolder holder = boundViewHolder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    boundViewHolder = null;

    holder.mAvatar = null;
    holder.mTvName = null;
    holder.mBtUnbind = null;
  }
}
