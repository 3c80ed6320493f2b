/*
 * Wires the ten view fields of a SentImageViewHolder to views in its row, including the ack and
 * delivered labels that the received image holder lacks; unbind() releases them. Assignments and
 * clearings are paired one to one, so a field added to the holder needs a lookup here and a
 * null-out below.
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

public class ChatMessageListAdapter$SentImageViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.SentImageViewHolder target;

  @UiThread
  public ChatMessageListAdapter$SentImageViewHolder_ViewBinding(
      ChatMessageListAdapter.SentImageViewHolder target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mRlPicture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'mRlPicture'", LinearLayout.class);
    // Sent rows use the id iv_sendPicture for the picture; a layout that only has
    // iv_receive_Picture fails this lookup.
    target.mIvImagePicture = Utils.findRequiredViewAsType(source, R.id.iv_sendPicture, "field 'mIvImagePicture'", ImageView.class);
    target.mLinerLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLinerLoading'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
    target.mIvMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mIvMsgStatus'", ImageView.class);
    // tv_ack and tv_delivered must exist in the sent picture layout for binding to succeed, even
    // though the adapter's image code only touches the picture, progress and status views.
    target.mTvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'mTvAck'", TextView.class);
    target.mTvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'mTvDelivered'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.SentImageViewHolder target = this.target;
    // A null target means unbind already ran; throwing here keeps the holder's fields from being
    // cleared twice without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mRlPicture = null;
    target.mIvImagePicture = null;
    target.mLinerLoading = null;
    target.mProgressBar = null;
    target.mPercentage = null;
    target.mIvMsgStatus = null;
    target.mTvAck = null;
    target.mTvDelivered = null;
  }
}
