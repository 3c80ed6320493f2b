/*
 * Binds the forum display screen's refresh layout, toolbar, list, sort-type tab strip, drawer and
 * filter menu into the activity's fields. Binding fails at once if any id is missing or has the
 * wrong type. The whole source view also gets a debounced click listener that forwards to the
 * activity's onClick. unbind, allowed once, nulls those fields and removes that listener.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.chatroom.ui.layout.SmartRefreshLayout;
import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.HorizontalSlidingTabLayout;
import com.evsanor.singapore.widget.drawerfilter.DrawFilterView;

public class ForumdisplayActivity_ViewBinding implements Unbinder {
  private ForumdisplayActivity target;

  /**
   * Holds the source view only so unbind can remove its click listener.
   */
  private View rootView;

  @UiThread
  public ForumdisplayActivity_ViewBinding(ForumdisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    ForumdisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above instead of running
    // again.
    this.target = null;

    target.mRefreshLayout = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSortTypeTablayout = null;
    target.mDrawerLayout = null;
    target.mFilterMenu = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }

  @UiThread
  public ForumdisplayActivity_ViewBinding(final ForumdisplayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view cannot be cast, naming the
    // field in its message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSortTypeTablayout = Utils.findRequiredViewAsType(source, R.id.hor_slide_tablayout, "field 'mSortTypeTablayout'", HorizontalSlidingTabLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mFilterMenu = Utils.findRequiredViewAsType(source, R.id.filter_menu, "field 'mFilterMenu'", DrawFilterView.class);
    // The listener sits on the root view itself rather than on a child, so onClick receives the
    // root as its argument.
    rootView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
