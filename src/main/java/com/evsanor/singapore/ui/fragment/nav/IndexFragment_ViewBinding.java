/*
 * Binds the index fragment's views and its expand-button click to the inflated layout, and clears
 * those links again on unbind. The constructor fills each view field by id and hooks iv_expand to
 * the fragment's onClick through a debouncing listener. unbind nulls the same fields and removes
 * that listener, and it may run only once.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.ScrollableViewPager;
import com.evsanor.singapore.widget.homemenu.HomeLayout;
import com.evsanor.singapore.widget.slidingScaleTabLayout.SlidingScaleTabLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  private View ivExpandView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is absent from the layout
    // or the view has a different type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_page_view_pager, "field 'mViewPager'", ScrollableViewPager.class);
    target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'mHomeLayout'", HomeLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContentLayout'", FrameLayout.class);
    target.mTabCover = Utils.findRequiredView(source, R.id.tab_cover, "field 'mTabCover'");
    target.mScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tablayout, "field 'mScaleTabLayout'", SlidingScaleTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mIvExpand' and method 'onClick'");
    target.mIvExpand = Utils.castView(view, R.id.iv_expand, "field 'mIvExpand'", ImageView.class);
    // Kept so unbind can detach the listener after the target's fields are cleared.
    ivExpandView = view;
    // The debouncing listener ignores taps that come in before the previous click has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'mCoverLayout'", FrameLayout.class);
    target.mViewFixed = Utils.findRequiredViewAsType(source, R.id.nsv_fixed_header, "field 'mViewFixed'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHomeLayout = null;
    target.mContentLayout = null;
    target.mTabCover = null;
    target.mScaleTabLayout = null;
    target.mIvExpand = null;
    target.mCoverLayout = null;
    target.mViewFixed = null;

    ivExpandView.setOnClickListener(null);
    ivExpandView = null;
  }
}
