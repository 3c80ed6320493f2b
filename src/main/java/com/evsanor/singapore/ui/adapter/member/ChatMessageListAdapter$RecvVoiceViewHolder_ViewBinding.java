/*
 * Binds eight views of a RecvVoiceViewHolder from its row and releases them in unbind(). The
 * constructor resolves ids such as ll_voice, iv_voice and pb_sending under the source view, each
 * with a class check. The received voice layout must therefore declare all of them with matching
 * widget classes.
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

public class ChatMessageListAdapter$RecvVoiceViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.RecvVoiceViewHolder target;

  @UiThread
  public ChatMessageListAdapter$RecvVoiceViewHolder_ViewBinding(
      ChatMessageListAdapter.RecvVoiceViewHolder target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTime'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mTvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'mTvReceiveName'", TextView.class);
    // The view with id ll_voice must be a RelativeLayout, because the typed lookup checks the
    // class, not the id.
    target.mRlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mRlVoice'", RelativeLayout.class);
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    target.mIvUnreadVoices = Utils.findRequiredViewAsType(source, R.id.iv_unread_voice, "field 'mIvUnreadVoices'", ImageView.class);
    // Here the progress bar comes from pb_sending, whereas the image holders read it from
    // progressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.RecvVoiceViewHolder target = this.target;
    // unbind works once; this null check turns a repeated call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mAvatar = null;
    target.mTvReceiveName = null;
    target.mRlVoice = null;
    target.mIvVoice = null;
    target.mTvLength = null;
    target.mIvUnreadVoices = null;
    target.mProgressBar = null;
  }
}
