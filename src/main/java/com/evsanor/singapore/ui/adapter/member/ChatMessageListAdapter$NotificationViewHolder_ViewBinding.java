/*
 * Connects a NotificationViewHolder's one text field to the view with id tv_message inside the
 * row, and unbind() releases that reference again; the constructor must run first, and unbind may
 * run only once.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class ChatMessageListAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.NotificationViewHolder target;

  @UiThread
  public ChatMessageListAdapter$NotificationViewHolder_ViewBinding(
      ChatMessageListAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageListAdapter.NotificationViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
  }
}
