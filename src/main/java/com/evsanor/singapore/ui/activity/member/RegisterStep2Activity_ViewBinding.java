/*
 * Copies the layout's views into the activity's bound fields, and routes clicks on the submit
 * button to the activity's onClick. Each lookup is required, so a missing view or a view of the
 * wrong type throws during construction. unbind reverses this by nulling the fields and removing
 * the click listener, and may be called only once.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.VerifyEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

public class RegisterStep2Activity_ViewBinding implements Unbinder {
  private RegisterStep2Activity activity;

  private View submitView;

  @UiThread
  public RegisterStep2Activity_ViewBinding(RegisterStep2Activity target) {
    // With no source view given, the window's decor view is searched, so the layout must already
    // be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStep2Activity_ViewBinding(final RegisterStep2Activity activity, View source) {
    this.activity = activity;

    activity.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
    activity.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    activity.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    activity.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    activity.mVet = Utils.findRequiredViewAsType(source, R.id.vet, "field 'mVet'", VerifyEditText.class);
    View view;
    // The view is found first and cast separately so that the plain View reference can be kept in
    // submitView for removing the listener later.
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
    activity.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
    submitView = view;
    // The debouncing listener suppresses rapid repeat clicks, which helps avoid firing duplicate
    // verification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStep2Activity target = activity;
    // Clearing activity first makes a second unbind fail with this exception instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRoot = null;
    target.warningView = null;
    target.mScrollView = null;
    target.mTvLoginType = null;
    target.mVet = null;
    target.mBtRegisterSubmit = null;

    // Removing the listener drops the button's reference to the activity, which the anonymous
    // listener holds.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
