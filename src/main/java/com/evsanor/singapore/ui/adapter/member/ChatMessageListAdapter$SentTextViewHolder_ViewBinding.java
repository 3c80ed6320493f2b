/*
 * Binds seven views of a SentTextViewHolder from the inflated row (time, avatar, message text,
 * status icon, ack and delivered labels, and the sending progress bar) and clears them all in
 * unbind().
 */
package com.evsanor.singapore.ui.adapter.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.TweetTextView;

public class ChatMessageListAdapter$SentTextViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.SentTextViewHolder target;

  @UiThread
  public ChatMessageListAdapter$SentTextViewHolder_ViewBinding(
      ChatMessageListAdapter.SentTextViewHolder target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    // tv_chatcontent is cast to TweetTextView, so the sent text layout must use that widget, which
    // the adapter then fills with HTML and a link movement method.
    target.mTvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatContent'", TweetTextView.class);
    target.mIvMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mIvMsgStatus'", ImageView.class);
    target.mTvAck = Utils.findRequiredViewAsType(source, R.id.tv_ack, "field 'mTvAck'", TextView.class);
    target.mTvDelivered = Utils.findRequiredViewAsType(source, R.id.tv_delivered, "field 'mTvDelivered'", TextView.class);
    // The progress bar is taken from pb_sending, the same id the voice holders use, not
    // progressBar as in the image holders.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.SentTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binding as spent; the fields are then released so the holder
    // keeps no views after unbind.
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mTvChatContent = null;
    target.mIvMsgStatus = null;
    target.mTvAck = null;
    target.mTvDelivered = null;
    target.mProgressBar = null;
  }
}
