/*
 * Connects a notice row's view holder to its layout. The constructor finds each of the seven views
 * by id in the row's root view and stores it in the holder's matching field. unbind later sets
 * every field back to null. The holder's ButterKnife.bind call creates this object, so the ids
 * here must exist in the row layout.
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
import com.evsanor.singapore.widget.TweetTextView;

public class UserNoticeAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private UserNoticeAdapter.NoticeViewHolder target;

  @UiThread
  public UserNoticeAdapter$NoticeViewHolder_ViewBinding(UserNoticeAdapter.NoticeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class.
    // The quoted field name is only used in that error message.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUsername'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TweetTextView.class);
    target.mOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'mOrigin'", TweetTextView.class);
    target.mTypename = Utils.findRequiredViewAsType(source, R.id.tv_typename, "field 'mTypename'", TextView.class);
    target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.tv_new_icon, "field 'mNewIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNoticeAdapter.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUsername = null;
    target.mTime = null;
    target.mContent = null;
    target.mOrigin = null;
    target.mTypename = null;
    target.mNewIcon = null;
  }
}
