/*
 * Looks up the URL TextView and three clickable views in the activity's layout, and stores the
 * TextView in the activity. Clicks on the share button, the cancel button and the content frame
 * all go to the activity's single onClick, which tells them apart by the view passed in. unbind
 * reverses this: it clears the field, detaches each listener and drops the held views.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class ClipShowUrlActivity_ViewBinding implements Unbinder {
  private ClipShowUrlActivity target;

  /**
   * Kept so unbind can detach the listener, since the activity holds no field for these three
   * views.
   */
  private View shareButton;

  private View cancelButton;

  private View contentView;

  @UiThread
  public ClipShowUrlActivity_ViewBinding(ClipShowUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    ClipShowUrlActivity target = this.target;
    // Throws when the bindings were already cleared, so unbind works only once per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextUrl = null;

    shareButton.setOnClickListener(null);
    shareButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }

  @UiThread
  public ClipShowUrlActivity_ViewBinding(final ClipShowUrlActivity target, View source) {
    this.target = target;

    target.mTextUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'mTextUrl'", TextView.class);
    shareButton = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive before the last accepted one has been
    // handled, so a quick double tap reaches onClick once.
    shareButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    cancelButton = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    contentView = Utils.findRequiredView(source, R.id.fl_content, "method 'onClick'");
    contentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
