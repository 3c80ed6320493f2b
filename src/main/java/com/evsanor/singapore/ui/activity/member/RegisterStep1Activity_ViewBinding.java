/*
 * Wires RegisterStep1Activity's @BindView fields and @OnClick handler to the inflated layout. The
 * constructor looks up each id under a root view and stores the view in the activity's field. For
 * the five clickable ids it also installs a debouncing listener that forwards to target.onClick,
 * keeping the views here so unbind can remove those listeners. unbind reverses all of this once,
 * nulling the activity's fields and the listeners; a second call throws.
 */
package com.evsanor.singapore.ui.activity.member;

import android.view.View;
import android.widget.CheckBox;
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

public class RegisterStep1Activity_ViewBinding implements Unbinder {
    private RegisterStep1Activity target;

    private View areaCodeView;
    private View submitView;
    private View protocolView;
    private View contactView;
    private View loginView;

    @UiThread
    public RegisterStep1Activity_ViewBinding(RegisterStep1Activity target) {
        // With no root given, lookups run against the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterStep1Activity_ViewBinding(final RegisterStep1Activity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws, with the quoted field name in the
        // message; none of these bindings is optional.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mTvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'mTvLoginType'", TextView.class);

        // Looked up once as a plain View and then cast, so the same instance fills mTvQuhao and
        // receives the click listener.
        View view1 = Utils.findRequiredView(source, R.id.tv_quhao, "field 'mTvQuhao' and method 'onClick'");
        target.mTvQuhao = Utils.castView(view1, R.id.tv_quhao, "field 'mTvQuhao'", TextView.class);
        areaCodeView = view1;
        // Repeat taps in quick succession are dropped before target.onClick runs; all five
        // listeners call that same handler, which switches on the view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mLlMobile = Utils.findRequiredViewAsType(source, R.id.ll_register_mobile, "field 'mLlMobile'", LinearLayout.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_register_mobile, "field 'mEtMobile'", CleanableEditText.class);
        target.mCheckProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCheckProtocol'", CheckBox.class);

        View view2 = Utils.findRequiredView(source, R.id.bt_register_submit, "field 'mBtRegisterSubmit' and method 'onClick'");
        target.mBtRegisterSubmit = Utils.castView(view2, R.id.bt_register_submit, "field 'mBtRegisterSubmit'", VariableStateButton.class);
        submitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // tv_protocol, tv_login_contact and tv_login have no activity field; they are held only in
        // this class so unbind can detach their listeners.
        View view3 = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
        protocolView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.tv_login_contact, "method 'onClick'");
        contactView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        this.loginView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterStep1Activity target = this.target;
        // target doubles as the bound flag. It is nulled right after this check, so a second
        // unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRoot = null;
        target.warningView = null;
        target.mScrollView = null;
        target.mTvLoginType = null;
        target.mTvQuhao = null;
        target.mLlMobile = null;
        target.mTvMobile = null;
        target.mEtMobile = null;
        target.mCheckProtocol = null;
        target.mBtRegisterSubmit = null;

        // Removing the listeners drops the anonymous classes' reference to the activity, so views
        // that outlive it do not keep it reachable.
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
