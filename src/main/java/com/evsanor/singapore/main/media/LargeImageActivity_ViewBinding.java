/*
 * Finds the large-image screen's zoomable image view, save button and loading widget in a view
 * tree and stores them in the activity's fields. It also routes clicks on the save button to
 * saveToFileByPermission. The constructor sets up these bindings, and unbind clears them exactly
 * once.
 */
package com.evsanor.singapore.main.media;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evsanor.singapore.R;

import net.oschina.common.widget.Loading;

public class LargeImageActivity_ViewBinding implements Unbinder {
  private LargeImageActivity activity;

  private View imageSaveView;

  @UiThread
  public LargeImageActivity_ViewBinding(LargeImageActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeImageActivity temp = activity;
    // A second unbind call fails here, because activity is nulled just below on the first call.
    if (temp == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    temp.mImageView = null;
    temp.mImageSave = null;
    temp.mLoading = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    imageSaveView.setOnClickListener(null);
    imageSaveView = null;
  }

  @UiThread
  public LargeImageActivity_ViewBinding(final LargeImageActivity activity, View source) {
    this.activity = activity;

    // Butter Knife throws if the id is absent or the view is of the wrong type, so the layout must
    // contain all three ids.
    activity.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", SubsamplingScaleImageView.class);
    View imageSaveView = Utils.findRequiredView(source, R.id.iv_save, "field 'mImageSave' and method 'saveToFileByPermission'");
    activity.mImageSave = Utils.castView(imageSaveView, R.id.iv_save, "field 'mImageSave'", ImageView.class);
    // The save view is kept so unbind can later detach its click listener.
    this.imageSaveView = imageSaveView;
    // The debouncing listener ignores rapid repeat clicks, so one tap triggers at most one save
    // request.
    imageSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.saveToFileByPermission();
      }
    });
    activity.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", Loading.class);
  }
}
