/*
 * Binds the fragment's view fields by resource id and routes four header icons to
 * ForumFragment.onClick; unbind reverses this. The constructor needs the inflated layout as source
 * and must run before the fragment touches its views, and unbind may be called only once.
 */
package com.evsanor.singapore.ui.fragment.nav;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;

public class ForumFragment_ViewBinding implements Unbinder {
  private ForumFragment target;

  private View viewAllCategories;

  private View viewPost;

  private View viewExpand;

  private View viewSearch;

  @UiThread public ForumFragment_ViewBinding(final ForumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mLinerToobar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mLinerToobar'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mErrorLayout'", EmptyLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // iv_all_categories is both a field and a click target, so it is found once, then cast, and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_all_categories, "field 'mAllCateIc' and method 'onClick'");
    target.mAllCateIc = Utils.castView(view, R.id.iv_all_categories, "field 'mAllCateIc'", ImageView.class);
    viewAllCategories = view;
    // DebouncingOnClickListener ignores a click that follows another within the same frame, so a
    // fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'mCoverLayout'", FrameLayout.class);
    // iv_expand, iv_post and iv_search have no fields; only their views are kept, so that unbind
    // can detach the listeners.
    view = Utils.findRequiredView(source, R.id.iv_expand, "method 'onClick'");
    viewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_post, "method 'onClick'");
    viewPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    ForumFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.mLinerToobar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mErrorLayout = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mAllCateIc = null;
    target.mCoverLayout = null;

    // Removing the listeners drops their references to the fragment.
    viewAllCategories.setOnClickListener(null);
    viewAllCategories = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewPost.setOnClickListener(null);
    viewPost = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
