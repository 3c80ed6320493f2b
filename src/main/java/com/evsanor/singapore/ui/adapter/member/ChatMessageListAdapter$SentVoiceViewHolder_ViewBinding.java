/*
 * Looks up the nine views a SentVoiceViewHolder needs in its row and stores them on the holder;
 * unbind() removes them again along with the holder reference. Each lookup checks both that the
 * view is present and its widget class, so the sent voice layout must provide every id here with
 * the listed type.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.AvatarView;

public class ChatMessageListAdapter$SentVoiceViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.SentVoiceViewHolder target;

  @UiThread
  public ChatMessageListAdapter$SentVoiceViewHolder_ViewBinding(
      ChatMessageListAdapter.SentVoiceViewHolder target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    // ll_voice must be a RelativeLayout; the adapter sets this view's width from the clip length.
    target.mRlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mRlVoice'", RelativeLayout.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    // Unlike the received voice holder, the sent one binds msg_status, tv_ack and tv_delivered,
    // and has no unread marker or sender name.
    target.mIvMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mIvMsgStatus'", ImageView.class);
    target.mTvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'mTvAck'", TextView.class);
    target.mTvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'mTvDelivered'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.SentVoiceViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mRlVoice = null;
    target.mIvVoice = null;
    target.mTvLength = null;
    target.mIvMsgStatus = null;
    target.mTvAck = null;
    target.mTvDelivered = null;
    target.mProgressBar = null;
  }
}
