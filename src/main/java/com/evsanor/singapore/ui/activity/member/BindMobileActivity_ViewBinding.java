/*
 * Connects BindMobileActivity to its layout: it finds each annotated view by id in the given root,
 * assigns it to the activity's field, and routes taps on the area code, send-code and submit views
 * to the activity's single onClick. It keeps the three clickable views so that unbind can detach
 * their listeners and then null every field it filled. Binding must happen after the layout is
 * set, and unbind may run only once.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.EyeEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

public class BindMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private BindMobileActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewAreaCode;

  private View viewSendSms;

  private View viewSubmit;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field when the id is missing or the view
    // has an unexpected type, so a layout mismatch shows up at bind time.
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_register_pwd, "field 'mLlPassword'", LinearLayout.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'mEtPassword'", EyeEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'mTvQuhao' and method 'onClick'");
    target.mTvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'mTvQuhao'", TextView.class);
    viewAreaCode = view;
    // The debouncing listener drops rapid repeat clicks, which helps keep one double tap from
    // sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlMobile = Utils.findRequiredViewAsType(source, R.id.ll_register_mobile, "field 'mLlMobile'", LinearLayout.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_register_mobile, "field 'mEtMobile'", CleanableEditText.class);
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_register_code, "field 'mLlCode'", LinearLayout.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEtCode'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_register_sms_call, "field 'mBtSendSms' and method 'onClick'");
    target.mBtSendSms = Utils.castView(view, R.id.bt_register_sms_call, "field 'mBtSendSms'", Button.class);
    viewSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
    target.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
    viewSubmit = view;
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
    BindMobileActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningView = null;
    target.mLlPassword = null;
    target.mTvPassword = null;
    target.mEtPassword = null;
    target.mTvQuhao = null;
    target.mLlMobile = null;
    target.mTvMobile = null;
    target.mEtMobile = null;
    target.mLlCode = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mBtSendSms = null;
    target.mBtRegisterSubmit = null;

    // Removing the listeners drops the anonymous handlers that hold the activity, so the views no
    // longer keep it reachable.
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
