/*
 * Binds RegisterStep4Activity's views by id into its fields and sends submit button clicks to its
 * onClick; unbind clears every field and the click listener.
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
import com.evsanor.singapore.widget.WarningView;
import com.evsanor.singapore.widget.button.VariableStateButton;

public class RegisterStep4Activity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private RegisterStep4Activity target;

    /**
     * Kept so unbind can remove the click listener from the button.
     */
    private View submitView;

    @UiThread
    public RegisterStep4Activity_ViewBinding(RegisterStep4Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterStep4Activity_ViewBinding(final RegisterStep4Activity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);
        target.mLlUsername = Utils.findRequiredViewAsType(source, R.id.ll_register_username, "field 'mLlUsername'", LinearLayout.class);
        target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
        target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_register_username, "field 'mEtUsername'", CleanableEditText.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
        target.mBtRegisterSubmit = Utils.castView(view, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
        submitView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap submits once.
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
        RegisterStep4Activity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.warningView = null;
        target.mScrollView = null;
        target.mTvLoginType = null;
        target.mLlUsername = null;
        target.mTvUsername = null;
        target.mEtUsername = null;
        target.mBtRegisterSubmit = null;
        
        // Clearing the listener stops the button from holding a reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
