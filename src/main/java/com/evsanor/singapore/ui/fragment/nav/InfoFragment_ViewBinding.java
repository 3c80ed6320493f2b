/*
 * Connects InfoFragment to its layout by ButterKnife's pattern: the constructor fills mStatusBar
 * and mIbSearch from the root view and routes search button clicks to InfoFragment.onClick, while
 * unbind clears those fields and the listener.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View searchButton;


  @UiThread
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'mStatusBar'");
    View view = Utils.findRequiredView(source, R.id.btn_search, "field 'mIbSearch' and method 'onClick'");
    target.mIbSearch = Utils.castView(view, R.id.btn_search, "field 'mIbSearch'", ImageButton.class);
    searchButton = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mStatusBar = null;
    target.mIbSearch = null;

    searchButton.setOnClickListener(null);
    searchButton = null;

  }
}
