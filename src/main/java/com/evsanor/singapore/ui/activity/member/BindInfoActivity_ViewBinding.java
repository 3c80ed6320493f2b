/*
 * Looks up the TabLayout and ViewPager by id under the given root view and stores them in
 * BindInfoActivity's fields. unbind clears those fields again and may run only once for each
 * binding.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the tabs and pager of BindInfoActivity.
 */
public class BindInfoActivity_ViewBinding implements Unbinder {
  private BindInfoActivity target;

  @UiThread
  public BindInfoActivity_ViewBinding(BindInfoActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched. The activity's
    // content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindInfoActivity_ViewBinding(BindInfoActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
