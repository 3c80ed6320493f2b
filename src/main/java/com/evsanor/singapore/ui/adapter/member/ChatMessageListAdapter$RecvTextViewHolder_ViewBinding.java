/*
 * Binds the four views a RecvTextViewHolder uses (time, avatar, sender name and message text) by
 * id from the row view; unbind() nulls them and forgets the holder.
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

public class ChatMessageListAdapter$RecvTextViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.RecvTextViewHolder target;

  @UiThread
  public ChatMessageListAdapter$RecvTextViewHolder_ViewBinding(
      ChatMessageListAdapter.RecvTextViewHolder target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", TextView.class);
    // tv_chatcontent must be a TweetTextView in the received text layout; a plain TextView there
    // makes the typed lookup throw.
    target.mTvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatContent'", TweetTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.RecvTextViewHolder target = this.target;
    // Clearing target before nulling the fields makes any later unbind call throw instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mTvReceiveName = null;
    target.mTvChatContent = null;
  }
}
