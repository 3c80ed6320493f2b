/*
 * Wires five navigation buttons from a source view into a NavFragment. Each button is looked up by
 * id, cast to NavigationButton, stored in the fragment's field and given a debounced click
 * listener that forwards to target.onClick. The views are also kept here, so unbind can detach the
 * listeners after clearing the fragment's fields. unbind works once; a second call throws.
 */
package com.evsanor.singapore.widget.nav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class NavFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NavFragment target;

  private View navIndexView;

  private View navForumView;

  private View navNewthreadView;

  private View navAdView;

  private View navMyView;

  @UiThread
  public NavFragment_ViewBinding(final NavFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, quoting this description string;
    // castView throws when the view is not a NavigationButton.
    view = Utils.findRequiredView(source, R.id.nav_item_index, "field 'mNavIndex' and method 'onClick'");
    target.mNavIndex = Utils.castView(view, R.id.nav_item_index, "field 'mNavIndex'", NavigationButton.class);
    navIndexView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself through a post
    // to the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons share onClick, which gets the clicked view to tell them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_forum, "field 'mNavForum' and method 'onClick'");
    target.mNavForum = Utils.castView(view, R.id.nav_item_forum, "field 'mNavForum'", NavigationButton.class);
    navForumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_newthread, "field 'mNavNewthread' and method 'onClick'");
    target.mNavNewthread = Utils.castView(view, R.id.nav_item_newthread, "field 'mNavNewthread'", NavigationButton.class);
    navNewthreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_ad, "field 'mNavAd' and method 'onClick'");
    target.mNavAd = Utils.castView(view, R.id.nav_item_ad, "field 'mNavAd'", NavigationButton.class);
    navAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_my, "field 'mNavMy' and method 'onClick'");
    target.mNavMy = Utils.castView(view, R.id.nav_item_my, "field 'mNavMy'", NavigationButton.class);
    navMyView = view;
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
    NavFragment target = this.target;
    // The local copy is checked before the field is cleared, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavIndex = null;
    target.mNavForum = null;
    target.mNavNewthread = null;
    target.mNavAd = null;
    target.mNavMy = null;

    // Removing each listener drops the fragment reference that the anonymous listener captured.
    navIndexView.setOnClickListener(null);
    navIndexView = null;
    navForumView.setOnClickListener(null);
    navForumView = null;
    navNewthreadView.setOnClickListener(null);
    navNewthreadView = null;
    navAdView.setOnClickListener(null);
    navAdView = null;
    navMyView.setOnClickListener(null);
    navMyView = null;
  }
}
