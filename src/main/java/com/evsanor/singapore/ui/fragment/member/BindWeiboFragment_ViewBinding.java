/*
 * Connects BindWeiboFragment's view fields and its click handler to an inflated layout. The
 * constructor finds each required id, casts the view to the field's type and stores it on the
 * fragment. Clicks on lay_error and bt_bind are routed to the fragment's onClick. unbind reverses
 * this: it clears the fields and both listeners, and it may run only once.
 */
package com.evsanor.singapore.ui.fragment.member;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.EmptyLayout;

public class BindWeiboFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private BindWeiboFragment target;

    /**
     * Kept so unbind can detach their click listeners.
     */
    private View layErrorView;
    private View btBindView;

    @UiThread
    public BindWeiboFragment_ViewBinding(final BindWeiboFragment target, View source) {
        this.target = target;

        View view;
        // The text names the field and method for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.lay_error, "field 'mEmptyLayout' and method 'onClick'");
        target.mEmptyLayout = Utils.castView(view, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
        layErrorView = view;
        // The debouncing listener filters out rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLinerUnBind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'mLinerUnBind'", LinearLayout.class);
        target.mLinerBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLinerBind'", LinearLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.bind_tip, "field 'mTvTip'", TextView.class);
        target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.bind_tip2, "field 'mTvTip2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_bind, "field 'mBtBind' and method 'onClick'");
        target.mBtBind = Utils.castView(view, R.id.bt_bind, "field 'mBtBind'", Button.class);
        btBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWeiboFragment target = this.target;
        // A second call throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyLayout = null;
        target.mLinerUnBind = null;
        target.mLinerBind = null;
        target.mTvTip = null;
        target.mTvTip2 = null;
        target.mBtBind = null;
        target.mRecyclerView = null;

        layErrorView.setOnClickListener(null);
        layErrorView = null;
        btBindView.setOnClickListener(null);
        btBindView = null;
    }
}
