/*
 * Looks up the login screen's views by id under a root view, casts them, and stores 19 of them in
 * LoginActivity's fields. It gives 14 views a debouncing click listener, and each listener
 * forwards the clicked view to the activity's single onClick. The constructor must run after the
 * layout is inflated. unbind then reverses both steps: it nulls the activity's fields and detaches
 * every listener it added. unbind can run only once, because the binding keeps the target only
 * until the first call.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the login form of LoginActivity and wires its clicks to onClick. rl_fingerprint_login is the
 * row the code lists by its number (2131362746, pinned in res/values/public.xml).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind. unbind checks it for null to detect a
   * second call.
   */
  private LoginActivity target;

  /**
   * The binding keeps the clickable views in its own fields so unbind can remove their listeners.
   * This also covers the four views the activity keeps no field for: contact, register, forgot
   * password and close.
   */
  private View etLoginUsernameView;

  private View etLoginPwdView;

  private View ibLoginWxView;

  private View ibLoginQqView;

  private View ibLoginWeiboView;

  private View btLoginSubmitView;

  private View tvQuhaoView;

  private View tvMobileLoginView;

  private View rlFingerprintLoginView;

  private View tvFingerprintLoginView;

  private View tvLoginContactView;

  private View btLoginRegisterView;

  private View tvLoginForgetPwdView;

  private View ivCloseView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window through its decor view. Call it after setContentView, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing under source, and uses
    // the description text in that message. castView throws when the view is not a
    // CleanableEditText. Either way the binding fails at once rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.et_login_username, "field 'mEtLoginUsername' and method 'onClick'");
    target.mEtLoginUsername = Utils.castView(view, R.id.et_login_username, "field 'mEtLoginUsername'", CleanableEditText.class);
    etLoginUsernameView = view;
    // Butterknife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After a click it ignores further clicks until a posted re-enable runs, so a quick double tap
    // on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked. Every listener here calls the same onClick, so that
        // method must branch on the view's id to tell the 14 sources apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_login_pwd, "field 'mEtLoginPwd' and method 'onClick'");
    target.mEtLoginPwd = Utils.castView(view, R.id.et_login_pwd, "field 'mEtLoginPwd'", EyeEditText.class);
    etLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field and no click handling are found and cast in one call.
    target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
    target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_login_wx, "field 'mIbLoginWx' and method 'onClick'");
    target.mIbLoginWx = Utils.castView(view, R.id.ib_login_wx, "field 'mIbLoginWx'", ImageView.class);
    ibLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_login_qq, "field 'mImLoginQq' and method 'onClick'");
    target.mImLoginQq = Utils.castView(view, R.id.ib_login_qq, "field 'mImLoginQq'", ImageView.class);
    ibLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_login_weibo, "field 'mIbLoginWeiBo' and method 'onClick'");
    target.mIbLoginWeiBo = Utils.castView(view, R.id.ib_login_weibo, "field 'mIbLoginWeiBo'", ImageView.class);
    ibLoginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // vEditUsername and vEditPassword stay plain Views; no cast is done, so any view type under
    // these ids binds.
    target.vEditUsername = Utils.findRequiredView(source, R.id.v_edit_username, "field 'vEditUsername'");
    target.vEditPassword = Utils.findRequiredView(source, R.id.v_edit_password, "field 'vEditPassword'");
    view = Utils.findRequiredView(source, R.id.bt_login_submit, "field 'mBtLoginSubmit' and method 'onClick'");
    target.mBtLoginSubmit = Utils.castView(view, R.id.bt_login_submit, "field 'mBtLoginSubmit'", VariableStateButton.class);
    btLoginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tabLayout and tv_username are bound without listeners. Clicks on them are not routed through
    // onClick.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quhao, "field 'mTvQuhao' and method 'onClick'");
    target.mTvQuhao = Utils.castView(view, R.id.tv_quhao, "field 'mTvQuhao'", TextView.class);
    tvQuhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile_login, "field 'mTvMobileLogin' and method 'onClick'");
    target.mTvMobileLogin = Utils.castView(view, R.id.tv_mobile_login, "field 'mTvMobileLogin'", TextView.class);
    tvMobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinerQuhao = Utils.findRequiredViewAsType(source, R.id.linear_quhao, "field 'mLinerQuhao'", LinearLayout.class);
    target.vEditQuhao = Utils.findRequiredView(source, R.id.v_edit_quhao, "field 'vEditQuhao'");
    // The fingerprint row and the text inside it each get their own listener. Both call onClick,
    // so either one must be handled there.
    view = Utils.findRequiredView(source, R.id.rl_fingerprint_login, "field 'mRlFingerprintLogin' and method 'onClick'");
    target.mRlFingerprintLogin = Utils.castView(view, R.id.rl_fingerprint_login, "field 'mRlFingerprintLogin'", RelativeLayout.class);
    rlFingerprintLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fingerprint_login, "field 'mTvFingerprintLogin' and method 'onClick'");
    target.mTvFingerprintLogin = Utils.castView(view, R.id.tv_fingerprint_login, "field 'mTvFingerprintLogin'", TextView.class);
    tvFingerprintLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageDropdown = Utils.findRequiredViewAsType(source, R.id.image_dropdown, "field 'imageDropdown'", ImageView.class);
    // This view is click-only and never stored in the activity. Only tvLoginContactView keeps it,
    // which unbind needs in order to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_login_contact, "method 'onClick'");
    tvLoginContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_register, "method 'onClick'");
    btLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onClick'");
    tvLoginForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button is the last of the four click-only views. The constructor throws if any one
    // of them is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    // Reads the target into a local before the field is cleared. The rest of the method still
    // needs the activity, while any later call must see null.
    LoginActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing. Callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 19 activity fields are nulled, so code that touches them after unbind gets a
    // NullPointerException rather than a detached view.
    target.mEtLoginUsername = null;
    target.mEtLoginPwd = null;
    target.warningView = null;
    target.mTvLoginType = null;
    target.mIbLoginWx = null;
    target.mImLoginQq = null;
    target.mIbLoginWeiBo = null;
    target.vEditUsername = null;
    target.vEditPassword = null;
    target.mBtLoginSubmit = null;
    target.mTabLayout = null;
    target.tvUsername = null;
    target.mTvQuhao = null;
    target.mTvMobileLogin = null;
    target.mLinerQuhao = null;
    target.vEditQuhao = null;
    target.mRlFingerprintLogin = null;
    target.mTvFingerprintLogin = null;
    target.imageDropdown = null;

    // Each anonymous listener captured the final target. Clearing the listeners stops a view that
    // outlives the activity from keeping that activity reachable.
    etLoginUsernameView.setOnClickListener(null);
    etLoginUsernameView = null;
    etLoginPwdView.setOnClickListener(null);
    etLoginPwdView = null;
    ibLoginWxView.setOnClickListener(null);
    ibLoginWxView = null;
    ibLoginQqView.setOnClickListener(null);
    ibLoginQqView = null;
    ibLoginWeiboView.setOnClickListener(null);
    ibLoginWeiboView = null;
    btLoginSubmitView.setOnClickListener(null);
    btLoginSubmitView = null;
    tvQuhaoView.setOnClickListener(null);
    tvQuhaoView = null;
    tvMobileLoginView.setOnClickListener(null);
    tvMobileLoginView = null;
    rlFingerprintLoginView.setOnClickListener(null);
    rlFingerprintLoginView = null;
    tvFingerprintLoginView.setOnClickListener(null);
    tvFingerprintLoginView = null;
    tvLoginContactView.setOnClickListener(null);
    tvLoginContactView = null;
    btLoginRegisterView.setOnClickListener(null);
    btLoginRegisterView = null;
    tvLoginForgetPwdView.setOnClickListener(null);
    tvLoginForgetPwdView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
