/*
 * Connects the fields of UserFavoriteAdapter.ViewHolder to the title, type and date views of a
 * favorite row, and clears them again in unbind.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class UserFavoriteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserFavoriteAdapter.ViewHolder boundViewHolder;

  @UiThread
  public UserFavoriteAdapter$ViewHolder_ViewBinding(UserFavoriteAdapter.ViewHolder target,
      View source) {
    this.boundViewHolder = target;

    // A missing id, or a view of another type, makes the lookup throw with the quoted field name
    // in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mType'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFavoriteAdapter.ViewHolder holder = boundViewHolder;
    // Calling unbind a second time on the same binding throws instead of clearing again.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    boundViewHolder = null;

    holder.mTitle = null;
    holder.mType = null;
    holder.mDate = null;
  }
}
