/*
 * Connects the five contact value views to ContactActivity.onClick and later detaches them. The
 * constructor finds each required view under the given root, stores it, and installs a debouncing
 * listener that forwards to the activity. unbind may run only once; it removes those listeners and
 * drops the references. No activity fields are bound, since the activity uses these views only for
 * their click events.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it only to detect a repeat call.
   */
  private ContactActivity target;

  /**
   * The view fields exist only so unbind can reach each view again and remove its listener.
   */
  private View qqView;

  private View wechatView;

  private View telView;

  private View emailView;

  private View mpView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Uses the window's decor view as root, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws here, before it would reach the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    telView.setOnClickListener(null);
    telView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    mpView.setOnClickListener(null);
    mpView = null;
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException mentioning onClick if the id is absent, so
    // these ids must match both the layout and the @OnClick list in the activity.
    view = Utils.findRequiredView(source, R.id.tv_qq_value2, "method 'onClick'");
    qqView = view;
    // Every listener calls the same onClick, which switches on the clicked view's id; debouncing
    // drops a repeat tap that arrives before the previous click is released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_value2, "method 'onClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel_value2, "method 'onClick'");
    telView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_value, "method 'onClick'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mp_value1, "method 'onClick'");
    mpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }
}
