/*
 * Stores the icon, forum-name and content views of a ForumGroupAdapter row into its ViewHolder
 * fields by id, and nulls all three in unbind, which may run only once per binding.
 */
package com.evsanor.singapore.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class ForumGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForumGroupAdapter.ViewHolder target;

  @UiThread
  public ForumGroupAdapter$ViewHolder_ViewBinding(ForumGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing from the row or
    // the view has another type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.forum_icon, "field 'mIcon'", ImageView.class);
    target.mForumName = Utils.findRequiredViewAsType(source, R.id.forum_name, "field 'mForumName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumGroupAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mForumName = null;
    target.mContent = null;
  }
}
