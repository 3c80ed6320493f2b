/*
 * Binds RegisterStep3Activity's annotated view fields by looking up each id under a root view and
 * casting it to the field's type. It also wires the submit button to the activity's onClick
 * through a debouncing click listener. The one-argument constructor uses the window's decor view
 * as the root. unbind nulls every bound field and detaches the listener; a second call throws
 * IllegalStateException.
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
import com.evsanor.singapore.widget.CleanableEditText;
import com.evsanor.singapore.widget.EyeEditText;
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

public class RegisterStep3Activity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which uses that null as the marker of an earlier unbind.
     */
    private RegisterStep3Activity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View submitView;

    @UiThread
    public RegisterStep3Activity_ViewBinding(RegisterStep3Activity target) {
        // The decor view is the top of the window's view tree, so every id in the activity's
        // layout can be found under it once the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterStep3Activity_ViewBinding(final RegisterStep3Activity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is not found under
        // source or the view is of another type.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
        target.mLlPassword = Utils.findRequiredViewAsType(source, R.id.ll_register_pwd, "field 'mLlPassword'", LinearLayout.class);
        target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'mEtPassword'", EyeEditText.class);
        target.mLlPassword2 = Utils.findRequiredViewAsType(source, R.id.ll_register_pwd2, "field 'mLlPassword2'", LinearLayout.class);
        target.mTvPassword2 = Utils.findRequiredViewAsType(source, R.id.tv_password2, "field 'mTvPassword2'", TextView.class);
        target.mEtPassword2 = Utils.findRequiredViewAsType(source, R.id.et_register_pwd2, "field 'mEtPassword2'", EyeEditText.class);
        target.mLlEmail = Utils.findRequiredViewAsType(source, R.id.ll_register_email, "field 'mLlEmail'", LinearLayout.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_register_email, "field 'mEtEmail'", CleanableEditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
        target.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
        submitView = view;
        // The debouncing listener ignores further clicks until a reset posted to the main thread
        // has run, so a quick double tap on submit calls onClick once.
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
        RegisterStep3Activity target = this.target;
        // A null target means unbind already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.warningView = null;

        target.mScrollView = null;
        target.mTvLoginType = null;
        target.mLlPassword = null;
        target.mTvPassword = null;
        target.mEtPassword = null;
        target.mLlPassword2 = null;
        target.mTvPassword2 = null;
        target.mEtPassword2 = null;
        target.mLlEmail = null;
        target.mTvEmail = null;
        target.mEtEmail = null;
        target.mBtRegisterSubmit = null;

        // Removing the listener drops the reference the click handler holds to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
