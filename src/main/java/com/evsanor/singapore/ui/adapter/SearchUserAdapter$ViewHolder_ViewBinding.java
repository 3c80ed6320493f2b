/*
 * Binds the avatar, nickname, position and integral views of a SearchUserAdapter row into its
 * ViewHolder by id, and nulls them in unbind. Only one unbind is allowed: the target reference is
 * cleared first, so a second call throws.
 */
package com.evsanor.singapore.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.AvatarView;

public class SearchUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchUserAdapter.ViewHolder target;

  @UiThread
  public SearchUserAdapter$ViewHolder_ViewBinding(SearchUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name in its message if iv_portrait is absent or
    // not an AvatarView; the next three lookups do the same for their TextViews.
    target.mViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mViewAvatar'", AvatarView.class);
    target.mViewNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mViewNick'", TextView.class);
    target.mViewPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mViewPosition'", TextView.class);
    target.mViewIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mViewIntegral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAvatar = null;
    target.mViewNick = null;
    target.mViewPosition = null;
    target.mViewIntegral = null;
  }
}
