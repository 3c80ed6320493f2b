/*
 * Binds ForgetPasswordActivity's six view fields and sends clicks from five views to its single
 * onClick. The constructor finds each required view under the given root, casts it when it backs a
 * field, and installs a debouncing listener that forwards to the activity, keeping the clickable
 * views so the listeners can be removed. unbind, allowed once, nulls the activity's fields,
 * detaches the five listeners and drops the references.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings already released.
   */
  private ForgetPasswordActivity target;

  /**
   * Only views with a click listener are kept here, so unbind can detach them.
   */
  private View emailView;

  private View usernameView;

  private View submitView;

  private View closeView;

  private View contactView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the whole window via the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    // The local copy lets the fields be cleared through it after this.target is nulled, so any
    // repeat call fails at the check below.
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningView = null;
    target.mLlLoginEmail = null;
    target.mEtLoginEmail = null;
    target.mLlLoginUsername = null;
    target.mEtLoginUsername = null;
    target.mBtLoginSubmit = null;

    emailView.setOnClickListener(null);
    emailView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws IllegalStateException naming the field, so the layout must
    // provide all six ids with matching types.
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    target.mLlLoginEmail = Utils.findRequiredViewAsType(source, R.id.ll_login_email, "field 'mLlLoginEmail'", LinearLayout.class);
    // The email field is both injected and clickable, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.et_login_email, "field 'mEtLoginEmail' and method 'onClick'");
    target.mEtLoginEmail = Utils.castView(view, R.id.et_login_email, "field 'mEtLoginEmail'", CleanableEditText.class);
    emailView = view;
    // Debouncing drops a repeat tap that arrives before the previous click is released, so a fast
    // double tap on submit sends a single reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.mLlLoginUsername = Utils.findRequiredViewAsType(source, R.id.ll_login_username, "field 'mLlLoginUsername'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_login_username, "field 'mEtLoginUsername' and method 'onClick'");
    target.mEtLoginUsername = Utils.castView(view, R.id.et_login_username, "field 'mEtLoginUsername'", CleanableEditText.class);
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_submit, "field 'mBtLoginSubmit' and method 'onClick'");
    target.mBtLoginSubmit = Utils.castView(view, R.id.bt_login_submit, "field 'mBtLoginSubmit'", VariableStateButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    // Close and contact are bound only for their clicks and have no activity field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }
}
