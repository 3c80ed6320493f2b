/*
 * Binds the result list and the no-result text of AreaCodeSearchFragment and clears both fields
 * again on unbind.
 */
package com.evsanor.singapore.ui.fragment.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

/**
 * Binds the result list and the no-result text of AreaCodeSearchFragment.
 */
public class AreaCodeSearchFragment_ViewBinding implements Unbinder {
  private AreaCodeSearchFragment target;

  @UiThread
  public AreaCodeSearchFragment_ViewBinding(AreaCodeSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type, so a layout
    // without these ids fails at bind time and not later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaCodeSearchFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views that no longer exist.
    target.mRecyclerView = null;
    target.mTvNoResult = null;
  }
}
