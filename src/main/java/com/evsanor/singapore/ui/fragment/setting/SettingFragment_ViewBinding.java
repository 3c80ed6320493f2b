/*
 * Connects a SettingFragment to its layout. The constructor finds each required view by id in the
 * source view and assigns it to the matching fragment field. unbind clears the fragment reference
 * and then sets every one of those fields to null. Because findRequiredView and
 * findRequiredViewAsType throw when a view is absent or of the wrong type, the layout must contain
 * all eleven views.
 */
package com.evsanor.singapore.ui.fragment.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.ToggleButton;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until the first unbind, and serves as that method's
   * guard.
   */
  private SettingFragment fragment;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    fragment = target;

    // Each lookup passes a description of the field so that a missing view fails with a message
    // naming the field it was meant for.
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mRlCheck_version = Utils.findRequiredViewAsType(source, R.id.rl_check_version, "field 'mRlCheck_version'", FrameLayout.class);
    target.mTbDoubleClickUpdateNotice = Utils.findRequiredViewAsType(source, R.id.tb_update_notice, "field 'mTbDoubleClickUpdateNotice'", ToggleButton.class);
    target.mSettingLineTop = Utils.findRequiredView(source, R.id.setting_line_top, "field 'mSettingLineTop'");
    target.mSettingLineBottom = Utils.findRequiredView(source, R.id.setting_line_bottom, "field 'mSettingLineBottom'");
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'mCancel'", FrameLayout.class);
    target.mTvCheckVersionDot = Utils.findRequiredViewAsType(source, R.id.check_version_dot, "field 'mTvCheckVersionDot'", TextView.class);
    target.mTvFeedbackDot = Utils.findRequiredViewAsType(source, R.id.feedback_dot, "field 'mTvFeedbackDot'", TextView.class);
    target.mTbDoubleClickPush = Utils.findRequiredViewAsType(source, R.id.tb_push, "field 'mTbDoubleClickPush'", ToggleButton.class);
    target.mRlFingerprintLogin = Utils.findRequiredViewAsType(source, R.id.rl_bindFingerprint, "field 'mRlFingerprintLogin'", FrameLayout.class);
    target.mTvFingerprintLogin = Utils.findRequiredViewAsType(source, R.id.bind_fingerprint, "field 'mTvFingerprintLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = fragment;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Clears every field bound in the constructor, in the same order, so the fragment holds no
    // views once its layout is released.
    target.mTvCacheSize = null;
    target.mRlCheck_version = null;
    target.mTbDoubleClickUpdateNotice = null;
    target.mSettingLineTop = null;
    target.mSettingLineBottom = null;
    target.mCancel = null;
    target.mTvCheckVersionDot = null;
    target.mTvFeedbackDot = null;
    target.mTbDoubleClickPush = null;
    target.mRlFingerprintLogin = null;
    target.mTvFingerprintLogin = null;
  }
}
