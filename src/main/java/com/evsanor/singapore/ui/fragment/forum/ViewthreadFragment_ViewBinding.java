/*
 * Binds ViewthreadFragment's thread screen with ButterKnife. The constructor fills in the
 * fragment's refresh layout, list, two reply bars and several action views. It also attaches
 * debounced click listeners to nine action views, and all of them pass the clicked view to the
 * fragment's single onClick. Six of those nine have no fragment field, so this binding keeps every
 * clickable view privately in order to remove its listener in unbind. unbind nulls the fragment's
 * fields, then removes the listeners, and throws if called a second time.
 */
package com.evsanor.singapore.ui.fragment.forum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;

public class ViewthreadFragment_ViewBinding implements Unbinder {
  private ViewthreadFragment target;

  /**
   * Each of these nine references matches one listener set in the constructor and is nulled by
   * unbind.
   */
  private View favView;

  private View shareView;

  private View thumbCountView;

  private View reply2View;

  private View infoReplyView;

  private View infoShareView;

  private View infoFavView;

  private View infoDiggView;

  private View infoTelView;

  @UiThread
  public ViewthreadFragment_ViewBinding(final ViewthreadFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLinerReplyBar = Utils.findRequiredViewAsType(source, R.id.lay_reply_bar, "field 'mLinerReplyBar'", LinearLayout.class);
    target.mLinerReplyBarInfo = Utils.findRequiredViewAsType(source, R.id.lay_reply_bar_info, "field 'mLinerReplyBarInfo'", LinearLayout.class);
    // These two are bound for display only. Clicks go to the separate ll_info_fav and ll_info_digg
    // views, which are bound further down without fields.
    target.mIvInfoFav = Utils.findRequiredViewAsType(source, R.id.iv_info_fav, "field 'mIvInfoFav'", ImageView.class);
    target.mTvInfoDigg = Utils.findRequiredViewAsType(source, R.id.tv_info_digg, "field 'mTvInfoDigg'", TextView.class);
    // Lookup, cast and listener all use one view, so the field and the click source are the same
    // object.
    View view = Utils.findRequiredView(source, R.id.ll_fav, "field 'mLinerFav' and method 'onClick'");
    target.mLinerFav = Utils.castView(view, R.id.ll_fav, "field 'mLinerFav'", LinearLayout.class);
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLinerShare' and method 'onClick'");
    target.mLinerShare = Utils.castView(view, R.id.ll_share, "field 'mLinerShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to FrameLayout. A view of a different class at this id makes the cast step throw.
    view = Utils.findRequiredView(source, R.id.fl_thumbup_count, "field 'mFlThumbCount' and method 'onClick'");
    target.mFlThumbCount = Utils.castView(view, R.id.fl_thumbup_count, "field 'mFlThumbCount'", FrameLayout.class);
    thumbCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only take clicks. No fragment field receives them, so the private
    // reference is unbind's only handle on them.
    view = Utils.findRequiredView(source, R.id.ll_reply2, "method 'onClick'");
    reply2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_reply, "method 'onClick'");
    infoReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_share, "method 'onClick'");
    infoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_fav, "method 'onClick'");
    infoFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_digg, "method 'onClick'");
    infoDiggView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_tel, "method 'onClick'");
    infoTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is copied to a local before the field is nulled, so the field clears below still reach
   * the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewthreadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLinerReplyBar = null;
    target.mLinerReplyBarInfo = null;
    target.mIvInfoFav = null;
    target.mTvInfoDigg = null;
    target.mLinerFav = null;
    target.mLinerShare = null;
    target.mFlThumbCount = null;

    // Each listener set in the constructor is removed here, which drops the references those
    // listeners hold to the fragment.
    favView.setOnClickListener(null);
    favView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    thumbCountView.setOnClickListener(null);
    thumbCountView = null;
    reply2View.setOnClickListener(null);
    reply2View = null;
    infoReplyView.setOnClickListener(null);
    infoReplyView = null;
    infoShareView.setOnClickListener(null);
    infoShareView = null;
    infoFavView.setOnClickListener(null);
    infoFavView = null;
    infoDiggView.setOnClickListener(null);
    infoDiggView = null;
    infoTelView.setOnClickListener(null);
    infoTelView = null;
  }
}
