/*
 * Binds RegisterActivity's form views by id under a root view and stores 27 of them in the
 * activity's fields. Seven views get a debouncing click listener that passes the clicked view to
 * the activity's onClick. Lookups and casts are required, so a missing id or a wrong widget type
 * throws during construction. unbind nulls the 27 fields, then detaches the seven listeners and
 * forgets the views. After the first call, the target is null and any further call throws.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

/**
 * Binds the one-page registration form of RegisterActivity and wires its clicks to onClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. A null here is what makes the second
   * unbind throw.
   */
  private RegisterActivity target;

  /**
   * These seven views are kept only so unbind can detach their listeners. Four of them (protocol,
   * contact, close, login) have no field in the activity.
   */
  private View tvQuhaoView;

  private View btRegisterSmsCallView;

  private View btRegisterSubmitView;

  private View tvProtocolView;

  private View tvLoginContactView;

  private View ivCloseView;

  private View tvLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view root covers the whole window. The content must be inflated first, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException if the id is absent or the
    // view is not of the given class. The quoted field name goes into that error message.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_register_username, "field 'mEtUsername'", CleanableEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'mEtPassword'", EyeEditText.class);
    target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.et_register_pwd2, "field 'mEtPassword2'", EyeEditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'mEtEmail'", CleanableEditText.class);
    // tv_quhao is looked up in this root too. If more than one view carried this id, the lookup
    // would return whichever the view tree search reaches first.
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'mTvQuhao' and method 'onClick'");
    target.mTvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'mTvQuhao'", TextView.class);
    tvQuhaoView = view;
    // Butterknife's debouncing listener ignores any click that follows another debounced click
    // before that click's posted re-enable has run. The guard is shared across all such listeners,
    // so tapping two buttons at once delivers only one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_register_mobile, "field 'mEtMobile'", CleanableEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mEtCode'", CleanableEditText.class);
    // The SMS button and the submit button both forward to onClick. That method tells them apart
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.bt_register_sms_call, "field 'mBtSendSms' and method 'onClick'");
    target.mBtSendSms = Utils.castView(view, R.id.bt_register_sms_call, "field 'mBtSendSms'", Button.class);
    btRegisterSmsCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
    target.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
    btRegisterSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox is bound without a listener. Its checked state can be read from the field, but
    // changes are not routed to onClick.
    target.mCheckProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCheckProtocol'", CheckBox.class);
    // The row containers (ll_register_*) and their labels (tv_*) are bound as separate fields.
    // Code can therefore show or hide a whole row apart from its input.
    target.mLlUsername = Utils.findRequiredViewAsType(source, R.id.ll_register_username, "field 'mLlUsername'", LinearLayout.class);
    target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_register_pwd, "field 'mLlPassword'", LinearLayout.class);
    target.mLlPassword2 = Utils.findRequiredViewAsType(source, R.id.ll_register_pwd2, "field 'mLlPassword2'", LinearLayout.class);
    target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_register_email, "field 'mLlEmail'", LinearLayout.class);
    target.mLlMobile = Utils.findRequiredViewAsType(source, R.id.ll_register_mobile, "field 'mLlMobile'", LinearLayout.class);
    target.mLlCode = Utils.findRequiredViewAsType(source, R.id.ll_register_code, "field 'mLlCode'", LinearLayout.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
    target.mTvPassword2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'mTvPassword2'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    // mRoot, mRlFinish and mScrollView are bound by exact class. A layout change to another
    // container type makes the cast throw here.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
    target.mRlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'mRlFinish'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    // This view is click-only: there is no activity field, just the listener and tvProtocolView.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_contact, "method 'onClick'");
    tvLoginContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_login is the last of the four click-only views and also routes to onClick.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginView = view;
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
    // Copies the target into a local first, because the field is cleared before the activity's
    // fields are nulled.
    RegisterActivity target = this.target;
    // unbind may run once. A repeat call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 27 fields in the order they were bound. Code that uses them after unbind fails
    // with a NullPointerException.
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtPassword2 = null;
    target.mEtEmail = null;
    target.mTvQuhao = null;
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mBtSendSms = null;
    target.mBtRegisterSubmit = null;
    target.mCheckProtocol = null;
    target.mLlUsername = null;
    target.mLlPassword = null;
    target.mLlPassword2 = null;
    target.mLlEmail = null;
    target.mLlMobile = null;
    target.mLlCode = null;
    target.mTvUsername = null;
    target.mTvPassword = null;
    target.mTvPassword2 = null;
    target.mTvEmail = null;
    target.mTvMobile = null;
    target.mTvCode = null;
    target.mTvLoginType = null;
    target.mRoot = null;
    target.mRlFinish = null;
    target.mScrollView = null;
    target.warningView = null;

    // The anonymous listeners hold the final target. Removing them lets the activity be collected
    // even if one of these views lives on.
    tvQuhaoView.setOnClickListener(null);
    tvQuhaoView = null;
    btRegisterSmsCallView.setOnClickListener(null);
    btRegisterSmsCallView = null;
    btRegisterSubmitView.setOnClickListener(null);
    btRegisterSubmitView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvLoginContactView.setOnClickListener(null);
    tvLoginContactView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
