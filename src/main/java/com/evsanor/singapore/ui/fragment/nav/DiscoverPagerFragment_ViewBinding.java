/*
 * Butter Knife binding for DiscoverPagerFragment: the constructor finds ll_searchbar under source,
 * casts it to LinearLayout and throws if it is absent, while unbind clears that field once.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class DiscoverPagerFragment_ViewBinding implements Unbinder {
  private DiscoverPagerFragment target;

  @UiThread
  public DiscoverPagerFragment_ViewBinding(DiscoverPagerFragment target, View source) {
    this.target = target;

    target.mSearchbar = Utils.findRequiredViewAsType(source, R.id.ll_searchbar, "field 'mSearchbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverPagerFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchbar = null;
  }
}
