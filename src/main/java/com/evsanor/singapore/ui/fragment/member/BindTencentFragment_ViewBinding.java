/*
 * Links BindTencentFragment's annotated fields and click handler to the views of an inflated
 * layout, and can undo that link. The constructor looks up each id, casts the view to the field's
 * type and assigns it. The error layout and both buttons forward clicks to the fragment's onClick.
 * unbind nulls the fields, removes the three listeners and may run only once.
 */
package com.evsanor.singapore.ui.fragment.member;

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
import com.evsanor.singapore.widget.EmptyLayout;

public class BindTencentFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so a second call can be detected and rejected.
     */
    private BindTencentFragment target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View emptyLayoutView;
    private View opButtonView;
    private View bindButtonView;

    @UiThread
    public BindTencentFragment_ViewBinding(final BindTencentFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error that findRequiredView or castView raises
        // when the id is missing or the view has another type.
        view = Utils.findRequiredView(source, R.id.lay_error, "field 'mEmptyLayout' and method 'onClick'");
        target.mEmptyLayout = Utils.castView(view, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
        emptyLayoutView = view;
        // Rapid repeated clicks are filtered before the fragment's onClick receives the view and
        // switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get fields only and no listener, so no reference to them is kept here.
        target.mLinerUnBind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'mLinerUnBind'", LinearLayout.class);
        target.mLinerBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLinerBind'", LinearLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.bind_tip, "field 'mTvTip'", TextView.class);
        target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.bind_tip2, "field 'mTvTip2'", TextView.class);

        view = Utils.findRequiredView(source, R.id.bt_op, "field 'mBtOp' and method 'onClick'");
        target.mBtOp = Utils.castView(view, R.id.bt_op, "field 'mBtOp'", Button.class);
        opButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_bind, "field 'mBtBind' and method 'onClick'");
        target.mBtBind = Utils.castView(view, R.id.bt_bind, "field 'mBtBind'", Button.class);
        bindButtonView = view;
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
        BindTencentFragment target = this.target;
        // Reading and then clearing target makes any second call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mEmptyLayout = null;
        target.mLinerUnBind = null;
        target.mLinerBind = null;
        target.mTvTip = null;
        target.mTvTip2 = null;
        target.mBtOp = null;
        target.mBtBind = null;

        // Clearing each listener drops its captured reference to the fragment, so the views no
        // longer keep the fragment reachable.
        emptyLayoutView.setOnClickListener(null);
        emptyLayoutView = null;
        opButtonView.setOnClickListener(null);
        opButtonView = null;
        bindButtonView.setOnClickListener(null);
        bindButtonView = null;
    }
}
