/*
 * Binds AdvListActivity's nav bar views on top of the bindings made by
 * BaseRecyclerViewActivity_ViewBinding. The constructor first lets the parent bind, then finds
 * icon_back, tv_navtitle, icon_send and error_layout in the source view. It stores the first three
 * in the activity's fields and routes clicks on all four to the activity's onClick. unbind clears
 * the fields and listeners set here before calling the parent's unbind.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.base.activities.BaseRecyclerViewActivity_ViewBinding;

public class AdvListActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  /**
   * Kept beside the parent's own reference; it becomes null after unbind, so a second call throws.
   */
  private AdvListActivity target3;

  /**
   * Each clicked view is kept so that unbind can remove its listener.
   */
  private View iconBackView;

  private View navTitleView;

  private View iconSendView;

  /**
   * error_layout has no field in the activity, so this is its only reference.
   */
  private View errorLayoutView;

  @UiThread
  public AdvListActivity_ViewBinding(AdvListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    AdvListActivity target3 = this.target3;
    if (target3 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target3 = null;
    target3.mIconBack = null;
    target3.mNavtitle = null;
    target3.mIconSend = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    navTitleView.setOnClickListener(null);
    navTitleView = null;
    iconSendView.setOnClickListener(null);
    iconSendView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    // The parent is unbound last, reversing the order used in the constructor.
    super.unbind();
  }

  @UiThread
  public AdvListActivity_ViewBinding(final AdvListActivity target, View source) {
    super(target, source);
    this.target3 = target;
    View view;
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'mIconBack' and method 'onClick'");
    target.mIconBack = view;
    iconBackView = view;
    // DebouncingOnClickListener is Butterknife's listener that drops taps arriving too soon after
    // a previous one before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navtitle, "field 'mNavtitle' and method 'onClick'");
    // castView checks that the found view is a TextView and names the field if it is not.
    target.mNavtitle = Utils.castView(view, R.id.tv_navtitle, "field 'mNavtitle'", TextView.class);
    navTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_send, "field 'mIconSend' and method 'onClick'");
    target.mIconSend = Utils.castView(view, R.id.icon_send, "field 'mIconSend'", Button.class);
    iconSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up as required even though no field is set, so a layout without error_layout fails at
    // binding time.
    view = Utils.findRequiredView(source, R.id.error_layout, "method 'onClick'");
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
