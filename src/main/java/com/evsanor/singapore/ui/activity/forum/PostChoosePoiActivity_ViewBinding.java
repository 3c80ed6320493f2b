/*
 * Binds PostChoosePoiActivity's error layout, map view and POI list to their layout ids, and
 * routes both zoom buttons to the activity's onClick. unbind clears the fields and listeners
 * again, and can run only once per binding.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.EmptyLayout;

public class PostChoosePoiActivity_ViewBinding implements Unbinder {
  private PostChoosePoiActivity target;

  private View viewZoomIn;

  private View viewZoomOut;

  @UiThread
  public PostChoosePoiActivity_ViewBinding(PostChoosePoiActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostChoosePoiActivity_ViewBinding(final PostChoosePoiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or has a different view type,
    // with the field name in the message.
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.baidu_mapView, "field 'mBaiduMapView'", TextureMapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_zoom_in, "method 'onClick'");
    viewZoomIn = view;
    // DebouncingOnClickListener passes a click on to onClick only through doClick, so not every
    // rapid repeated tap reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zoom_out, "method 'onClick'");
    viewZoomOut = view;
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
    PostChoosePoiActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorLayout = null;
    target.mBaiduMapView = null;
    target.mRecyclerView = null;

    // Detaches the click listeners so the buttons no longer reference the activity.
    viewZoomIn.setOnClickListener(null);
    viewZoomIn = null;
    viewZoomOut.setOnClickListener(null);
    viewZoomOut = null;
  }
}
