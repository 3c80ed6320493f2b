/*
 * Connects a user-post row's view holder to its layout. The constructor looks up each of the seven
 * views by id in the row's root view and stores it in the holder, and unbind sets them back to
 * null. UserPostAdapter.ViewHolder's ButterKnife.bind call creates this object.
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

public class UserPostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserPostAdapter.ViewHolder target;

  @UiThread
  public UserPostAdapter$ViewHolder_ViewBinding(UserPostAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is another class, so the row layout must
    // contain all seven ids.
    target.mViewNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mViewNick'", TextView.class);
    target.mViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mViewTime'", TextView.class);
    target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mViewTitle'", TextView.class);
    target.mViewReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mViewReply'", TextView.class);
    target.mViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mViewContent'", TextView.class);
    target.mViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mViewAvatar'", AvatarView.class);
    target.mForumName = Utils.findRequiredViewAsType(source, R.id.tv_forum_name, "field 'mForumName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPostAdapter.ViewHolder target = this.target;
    // Because target is cleared first, any second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewNick = null;
    target.mViewTime = null;
    target.mViewTitle = null;
    target.mViewReply = null;
    target.mViewContent = null;
    target.mViewAvatar = null;
    target.mForumName = null;
  }
}
