/*
 * Wires the title field of an AdvListAdapter row holder to its tv_title TextView when built, and
 * clears that field again in unbind.
 */
package com.evsanor.singapore.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class AdvListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdvListAdapter.ViewHolder target;

  @UiThread
  public AdvListAdapter$ViewHolder_ViewBinding(AdvListAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws here, naming mTitle in the message, if the row lacks tv_title or that
    // view is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvListAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
