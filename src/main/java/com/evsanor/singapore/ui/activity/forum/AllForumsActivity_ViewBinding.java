/*
 * Binds the activity's content LinearLayout into its mLinerContent field, then clears that field
 * on unbind.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class AllForumsActivity_ViewBinding implements Unbinder {
  private AllForumsActivity target;

  @UiThread
  public AllForumsActivity_ViewBinding(AllForumsActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    AllForumsActivity target = this.target;
    // A binding can be cleared only once; a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinerContent = null;
  }

  @UiThread
  public AllForumsActivity_ViewBinding(AllForumsActivity target, View source) {
    this.target = target;

    target.mLinerContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLinerContent'", LinearLayout.class);
  }
}
