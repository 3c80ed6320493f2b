/*
 * Binds TweetPagerFragment's single status-bar view by id and clears it on unbind. It sets no
 * click listeners, so it keeps no views of its own.
 */
package com.evsanor.singapore.ui.fragment.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class TweetPagerFragment_ViewBinding implements Unbinder {
  private TweetPagerFragment target;

  @UiThread
  public TweetPagerFragment_ViewBinding(TweetPagerFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'mStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TweetPagerFragment target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
  }
}
