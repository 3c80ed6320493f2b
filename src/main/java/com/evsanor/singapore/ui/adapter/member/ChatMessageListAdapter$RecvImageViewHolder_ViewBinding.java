/*
 * Fills the nine view fields of a RecvImageViewHolder from its row and clears them again in
 * unbind(). The constructor looks up each id under the given source view and casts it to the
 * declared widget type. unbind() nulls the same fields and drops the holder reference, so when a
 * field is added to the holder, both lists must be changed together.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.AvatarView;

public class ChatMessageListAdapter$RecvImageViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.RecvImageViewHolder target;

  @UiThread
  public ChatMessageListAdapter$RecvImageViewHolder_ViewBinding(
      ChatMessageListAdapter.RecvImageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another class; the quoted
    // field name is only used in that error message.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", TextView.class);
    target.mRlPicture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'mRlPicture'", LinearLayout.class);
    // The picture id here is iv_receive_Picture, unlike iv_sendPicture in the sent layout, so
    // received image rows need that exact id.
    target.mIvImagePicture = Utils.findRequiredViewAsType(source, R.id.iv_receive_Picture, "field 'mIvImagePicture'", ImageView.class);
    target.mLinerLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLinerLoading'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    target.mIvMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mIvMsgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.RecvImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mTvReceiveName = null;
    target.mRlPicture = null;
    target.mIvImagePicture = null;
    target.mLinerLoading = null;
    target.mProgressBar = null;
    target.mPercentage = null;
    target.mIvMsgStatus = null;
  }
}
