package com.evsanor.singapore.ui.activity.member;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseActivity;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.widget.ToastUtils;

/**
 * Base of the account screens (login, register, bind, password): on top of BaseActivity it adds
 * the loading dialog, toasts, soft keyboard hiding and the title bar/status bar switches these
 * screens set before initToolbar/initTitleBar/initStatusBar.
 */
public abstract class MemberBaseActivity extends BaseActivity {
    /** Whether the soft keyboard is currently shown, as the screen's layout listener reports. */
    protected boolean keyboardShown;

    // ---- layout ----

    /**
     * activity_login and activity_register also hold the older app's form (old_form) above this
     * screen's hidden one (member_form): the older form is taken out before the views are bound, so
     * that ids both forms use (tv_quhao) find this screen's view, and this screen's form is shown.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View oldForm = findViewById(R.id.old_form);
        if (oldForm == null) return;
        ((ViewGroup) oldForm.getParent()).removeView(oldForm);
        findViewById(R.id.member_form).setVisibility(View.VISIBLE);
    }

    // ---- closing ----

    protected void finishPage() {
        finish();
    }

    // ---- soft keyboard ----

    protected void hideSoftKeyboard(IBinder token) {
        if (token == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void hideKeyboard(IBinder token) {
        hideSoftKeyboard(token);
    }

    protected void hideSoftInput(IBinder token) {
        hideSoftKeyboard(token);
    }

    protected void setKeyboardVisible(boolean shown) {
        keyboardShown = shown;
    }

    protected void setKeyboardShown(boolean shown) {
        keyboardShown = shown;
    }

    // ---- loading dialog ----

    protected void showLoading() {
        showLoadingDialog(getString(R.string.loading));
    }

    protected void showLoading(int messageRes) {
        showLoadingDialog(getString(messageRes));
    }

    protected void showLoadingText(int messageRes) {
        showLoadingDialog(getString(messageRes));
    }

    protected void showWaitDialog(int messageRes) {
        showLoadingDialog(getString(messageRes));
    }

    protected void showProgress(int messageRes) {
        showLoadingDialog(getString(messageRes));
    }

    protected void hideProgress() {
        dismissLoadingDialog();
    }

    protected void hideLoading() {
        dismissLoadingDialog();
    }

    protected void dismissLoading() {
        dismissLoadingDialog();
    }

    protected void hideWaitDialog() {
        dismissLoadingDialog();
    }

    // ---- request results ----

    /** A request failed: the loading dialog closes and a network error tip is shown. */
    protected void handleRequestError(Throwable throwable) {
        dismissLoadingDialog();
        LogUtils.error(getClass().getSimpleName(), String.valueOf(throwable));
        ToastUtils.show(this, R.string.tip_network_error);
    }

    protected void handleRequestFailure(Throwable throwable) {
        handleRequestError(throwable);
    }

    protected void handleError(Throwable throwable) {
        handleRequestError(throwable);
    }

    protected void onRequestFailure(Throwable throwable) {
        handleRequestError(throwable);
    }

    protected void showRequestError(Throwable throwable) {
        handleRequestError(throwable);
    }

    /** A warning from the server's answer. */
    protected void showWarning(String message) {
        ToastUtils.show(this, message);
    }

    /** Logged in (or registered): the opener gets RESULT_OK and the user's pages reload. */
    protected void notifyLoginSuccess() {
        setResult(RESULT_OK);
        ForumNavigator.setLoginState(true);
    }

    protected void notifyLoginChanged() {
        notifyLoginSuccess();
    }

    // ---- toasts ----

    protected void showToast(String text) {
        ToastUtils.show(this, text);
    }

    protected void showMessage(String text) {
        ToastUtils.show(this, text);
    }

    protected void showToastRes(int textRes) {
        ToastUtils.show(this, textRes);
    }

    // ---- title bar ----

    protected void setShowBack(boolean visible) {
        setBackEnabled(visible);
    }

    protected void setBackVisible(boolean visible) {
        setBackEnabled(visible);
    }

    protected void setBackButtonVisible(boolean visible) {
        setBackEnabled(visible);
    }

    protected void setShowTitleBar(boolean visible) {
        setEnableToolbar(visible);
    }

    protected void setTitleBarEnabled(boolean visible) {
        setEnableToolbar(visible);
    }

    protected void setTitleBarVisible(boolean visible) {
        setEnableToolbar(visible);
    }

    protected void setToolbarVisible(boolean visible) {
        setEnableToolbar(visible);
    }

    // ---- status bar ----

    /** Content under a transparent status bar. */
    protected void setFullScreen(boolean fullScreen) {
        setImmersiveMode(fullScreen);
    }

    protected void setTranslucentStatus(boolean translucent) {
        setImmersiveMode(translucent);
    }

    /** Dark status bar icons. */
    protected void setStatusBarDarkMode(boolean dark) {
        setLightStatusBar(dark);
    }
}
