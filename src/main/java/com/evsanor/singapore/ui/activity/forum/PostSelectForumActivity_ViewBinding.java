/*
 * Assigns PostSelectForumActivity's container and both RecyclerViews by id from a root view, and
 * sends clicks on that root view to the activity's onClick. The root view is the window's decor
 * view unless one is passed in. unbind clears the three view fields and removes the click
 * listener. A second unbind throws because the activity reference is already null.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class PostSelectForumActivity_ViewBinding implements Unbinder {
  private PostSelectForumActivity activity;

  private View sourceView;

  @UiThread
  public PostSelectForumActivity_ViewBinding(PostSelectForumActivity target) {
    // Using the decor view lets the id lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostSelectForumActivity_ViewBinding(final PostSelectForumActivity activity, View source) {
    this.activity = activity;

    activity.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    activity.mParentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'mParentRecyclerView'", RecyclerView.class);
    activity.mChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'mChildRecyclerView'", RecyclerView.class);
    // The root view is kept so that unbind can remove the listener set on it.
    sourceView = source;
    // DebouncingOnClickListener is ButterKnife's listener that ignores a click arriving while an
    // earlier one is still being handled, so fast repeated taps reach onClick once.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostSelectForumActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mContainer = null;
    activity.mParentRecyclerView = null;
    activity.mChildRecyclerView = null;

    // The listener captures the activity, so removing it here releases that reference along with
    // the fields.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
