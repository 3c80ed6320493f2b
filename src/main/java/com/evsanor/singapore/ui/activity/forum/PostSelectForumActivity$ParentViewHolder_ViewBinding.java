/*
 * Assigns the two views of a parent-list row holder and releases them again. The constructor finds
 * the row's root LinearLayout and its title TextView by id. The adapter later recolours these two
 * views to mark the selected parent. unbind clears both fields once.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class PostSelectForumActivity$ParentViewHolder_ViewBinding implements Unbinder {
  private PostSelectForumActivity.ParentViewHolder target;

  @UiThread
  public PostSelectForumActivity$ParentViewHolder_ViewBinding(PostSelectForumActivity.ParentViewHolder target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_rootview, "field 'mRootView'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostSelectForumActivity.ParentViewHolder target = this.target;
    // Setting this.target to null before the fields are cleared makes any later unbind call throw
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTitle = null;
  }
}
