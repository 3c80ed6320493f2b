/*
 * Fills SearchActivity's view fields from a root view and routes clicks on the search button and
 * the back icon to the activity's onClick. unbind undoes both and may run only once.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.CleanableEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SearchActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View searchButtonView;

  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mLayoutTab'", TabLayout.class);
    target.mViewSearch = Utils.findRequiredViewAsType(source, R.id.search_textview, "field 'mViewSearch'", CleanableEditText.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchButtonView = view;
    // The debouncing listener drops further clicks until a task it posts to the view has run, so a
    // double tap searches once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_bar_back, "method 'onClick'");
    backView = view;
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
    SearchActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTab = null;
    target.mViewSearch = null;
    target.mViewPager = null;
    target.mRecyclerView = null;

    // Removing the listeners lets go of the anonymous listeners, which hold the activity.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
