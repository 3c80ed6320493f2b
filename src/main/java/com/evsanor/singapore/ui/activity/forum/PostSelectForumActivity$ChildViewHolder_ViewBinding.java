/*
 * Assigns and releases the one title view of a child-list row holder in PostSelectForumActivity,
 * using ButterKnife. The constructor finds the text view by id inside the row and stores it on the
 * holder. unbind clears that field and may run only once for each binding.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class PostSelectForumActivity$ChildViewHolder_ViewBinding implements Unbinder {
  private PostSelectForumActivity.ChildViewHolder target;

  @UiThread
  public PostSelectForumActivity$ChildViewHolder_ViewBinding(PostSelectForumActivity.ChildViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout has no tv_content view, and its message
    // names the mTitle field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostSelectForumActivity.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
