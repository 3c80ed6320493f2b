/*
 * Connects a forum section header holder to its title view and lets it be released again. The
 * constructor looks up the required TextView under source and stores it in the holder, and unbind
 * clears that field once, while a second unbind throws.
 */
package com.evsanor.singapore.main.forum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class ForumIndexSection$HeaderViewHolder_ViewBinding implements Unbinder {
  private ForumIndexSection.HeaderViewHolder target;

  @UiThread
  public ForumIndexSection$HeaderViewHolder_ViewBinding(ForumIndexSection.HeaderViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumIndexSection.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
