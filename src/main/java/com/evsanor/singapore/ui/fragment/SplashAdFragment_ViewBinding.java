/*
 * ButterKnife binding for SplashAdFragment. The constructor finds the countdown view and the ad
 * image in the source view, assigns them to the fragment's fields and sends ad image clicks to the
 * fragment's onClick. unbind undoes all of this once; a second call throws IllegalStateException.
 */
package com.evsanor.singapore.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.CountDownView;

public class SplashAdFragment_ViewBinding implements Unbinder {
  private SplashAdFragment target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  private View imageAdView;

  @UiThread
  public SplashAdFragment_ViewBinding(final SplashAdFragment target, View source) {
    this.target = target;

    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'mCountDownView'", CountDownView.class);
    View view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mImageAd' and method 'onClick'");
    target.mImageAd = Utils.castView(view, R.id.iv_ad, "field 'mImageAd'", ImageView.class);
    imageAdView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick only once.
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
    SplashAdFragment target = this.target;
    // target also serves as the bound flag, and it is nulled right after this check, so unbind can
    // succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountDownView = null;
    target.mImageAd = null;

    imageAdView.setOnClickListener(null);
    imageAdView = null;
  }
}
