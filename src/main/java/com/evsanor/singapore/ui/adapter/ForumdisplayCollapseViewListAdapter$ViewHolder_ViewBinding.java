/*
 * Binds the single tv_name Button of a collapse-view row into ViewHolder.mName and releases it in
 * unbind; a second unbind throws.
 */
package com.evsanor.singapore.ui.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class ForumdisplayCollapseViewListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForumdisplayCollapseViewListAdapter.ViewHolder target;

  @UiThread
  public ForumdisplayCollapseViewListAdapter$ViewHolder_ViewBinding(
      ForumdisplayCollapseViewListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the field name in its message if tv_name is missing or is not a Button.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumdisplayCollapseViewListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
  }
}
