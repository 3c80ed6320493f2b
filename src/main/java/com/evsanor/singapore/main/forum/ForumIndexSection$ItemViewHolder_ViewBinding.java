/*
 * Fills a forum item holder's three view fields from the item layout and clears them on unbind.
 * Each lookup is required, so a layout lacking any of the three ids fails at construction instead
 * of leaving a null field.
 */
package com.evsanor.singapore.main.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class ForumIndexSection$ItemViewHolder_ViewBinding implements Unbinder {
  private ForumIndexSection.ItemViewHolder target;

  @UiThread
  public ForumIndexSection$ItemViewHolder_ViewBinding(ForumIndexSection.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumIndexSection.ItemViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call finds null and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mIcon = null;
    target.mName = null;
  }
}
