/*
 * Connects the friend-picker screen's view fields to views in a layout and releases them again, in
 * ButterKnife's Unbinder form. A constructor looks up each view by its resource ID, checks its
 * type and stores it straight into the activity's field. unbind later nulls those same fields. The
 * two constructors differ only in where the lookup starts, and unbind may be called at most once
 * per binding.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.IndexView;

public class UserSelectFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; it is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private UserSelectFriendsActivity target;

  @UiThread
  public UserSelectFriendsActivity_ViewBinding(UserSelectFriendsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSelectFriendsActivity_ViewBinding(UserSelectFriendsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent under source or the view has another class; the
    // quoted string names the field in that error message.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searcher_friends, "field 'mSearchView'", SearchView.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_mag_icon, "field 'mSearchIcon'", ImageView.class);
    target.mLayoutEditFrame = Utils.findRequiredViewAsType(source, R.id.search_edit_frame, "field 'mLayoutEditFrame'", LinearLayout.class);
    target.mFragmentRecyclerFriendsIcon = Utils.findRequiredViewAsType(source, R.id.fragment_recycler_friends_icon, "field 'mFragmentRecyclerFriendsIcon'", FrameLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.recycler_friends_icon, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mSelectContainer = Utils.findRequiredViewAsType(source, R.id.select_container, "field 'mSelectContainer'", LinearLayout.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mRecyclerFriends = Utils.findRequiredViewAsType(source, R.id.recycler_friends, "field 'mRecyclerFriends'", RecyclerView.class);
    target.mTvIndexShow = Utils.findRequiredViewAsType(source, R.id.tv_index_show, "field 'mTvIndexShow'", TextView.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.lay_index, "field 'mIndex'", IndexView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call reaches the throw above instead of nulling
    // views again.
    this.target = null;

    target.mSearchView = null;
    target.mSearchIcon = null;
    target.mLayoutEditFrame = null;
    target.mFragmentRecyclerFriendsIcon = null;
    target.mHorizontalScrollView = null;
    target.mSelectContainer = null;
    target.mTvLabel = null;
    target.mRecyclerFriends = null;
    target.mTvIndexShow = null;
    target.mIndex = null;
    target.mEmptyLayout = null;
  }
}
