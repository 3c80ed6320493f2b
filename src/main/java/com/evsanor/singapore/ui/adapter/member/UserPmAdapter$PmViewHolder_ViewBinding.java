/*
 * Connects a private-message row's view holder to its layout. The constructor finds the five views
 * by id in the row's root view and stores them in the holder, and unbind sets them back to null.
 * The holder's ButterKnife.bind call creates this object.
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

public class UserPmAdapter$PmViewHolder_ViewBinding implements Unbinder {
  private UserPmAdapter.PmViewHolder target;

  @UiThread
  public UserPmAdapter$PmViewHolder_ViewBinding(UserPmAdapter.PmViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class. The quoted name is
    // used only in that error.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.tv_new_icon, "field 'mNewIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPmAdapter.PmViewHolder target = this.target;
    // Because target is cleared first, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUsername = null;
    target.mTime = null;
    target.mContent = null;
    target.mNewIcon = null;
  }
}
