/*
 * Butter Knife binding that connects BindWeixinFragment's annotated fields and its onClick handler
 * to views in the inflated layout, and later undoes that. The constructor looks up each id under
 * source and casts the view to the field's type. It attaches a debouncing listener to the three
 * clickable views and keeps those views in fields so unbind can detach the listeners. unbind works
 * once: it nulls the fragment's view fields and removes the listeners, and a second call throws.
 */
package com.evsanor.singapore.ui.fragment.member;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.EmptyLayout;

public class BindWeixinFragment_ViewBinding implements Unbinder {
  private BindWeixinFragment target;

  private View viewLayError;

  private View viewBtOp;

  private View viewBtBind;

  @UiThread
  public BindWeixinFragment_ViewBinding(final BindWeixinFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.lay_error, "field 'mEmptyLayout' and method 'onClick'");
    target.mEmptyLayout = Utils.castView(view, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    viewLayError = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before passing a
    // click on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.mLinerUnBind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'mLinerUnBind'", LinearLayout.class);
    target.mLinerBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'mLinerBind'", LinearLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.bind_tip, "field 'mTvTip'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.bind_tip2, "field 'mTvTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_op, "field 'mBtOp' and method 'onClick'");
    target.mBtOp = Utils.castView(view, R.id.bt_op, "field 'mBtOp'", Button.class);
    viewBtOp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'mBtBind' and method 'onClick'");
    target.mBtBind = Utils.castView(view, R.id.bt_bind, "field 'mBtBind'", Button.class);
    viewBtBind = view;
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
    BindWeixinFragment target = this.target;
    // The target is cleared first, so a repeated call finds null and throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mLinerUnBind = null;
    target.mLinerBind = null;
    target.mTvTip = null;
    target.mTvTip2 = null;
    target.mBtOp = null;
    target.mBtBind = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // references the fragment.
    viewLayError.setOnClickListener(null);
    viewLayError = null;
    viewBtOp.setOnClickListener(null);
    viewBtOp = null;
    viewBtBind.setOnClickListener(null);
    viewBtBind = null;
  }
}
