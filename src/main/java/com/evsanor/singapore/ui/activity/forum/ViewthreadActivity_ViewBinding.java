/*
 * Binds ViewthreadActivity's views under a root view to its fields and routes clicks on ten views
 * to the activity's onClick. It wires the same click ids as Viewthread2Activity_ViewBinding, but
 * binds fl_content as the LinearLayout mLinerContent where that one binds a RecyclerView, and it
 * binds in another order. unbind nulls the ten fields, removes the ten listeners and throws on a
 * second call.
 */
package com.evsanor.singapore.ui.activity.forum;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.RecyclerRefreshLayout;

public class ViewthreadActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind sets it to null; that null marks the bindings as cleared.
   */
  private ViewthreadActivity target;

  /**
   * These ten click targets are stored only so unbind can detach their listeners.
   */
  private View view_fl_thumbup_count;

  private View view_ll_fav;

  private View view_ll_share;

  private View view_ll_info_fav;

  private View view_ll_info_digg;

  private View view_ll_info_reply;

  private View view_ll_info_tel;

  private View view_ll_info_share;

  private View view_ll_reply2;

  private View view_tv_toolbartitle;

  @UiThread
  public ViewthreadActivity_ViewBinding(ViewthreadActivity target) {
    // Resolves views from the decor view, which requires the content view to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewthreadActivity_ViewBinding(final ViewthreadActivity target, View source) {
    this.target = target;

    View view;
    // A missing refreshLayout id, or a view that is not a RecyclerRefreshLayout, throws with the
    // field named in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    // The toolbar title is both a field and a click target: it is found once, type-checked as a
    // TextView by castView, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_toolbartitle, "field 'mTvToolbarTitle' and method 'onClick'");
    target.mTvToolbarTitle = Utils.castView(view, R.id.tv_toolbartitle, "field 'mTvToolbarTitle'", TextView.class);
    view_tv_toolbartitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_content must be a LinearLayout here or the cast check throws.
    target.mLinerContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mLinerContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_fav, "field 'mLinerFav' and method 'onClick'");
    target.mLinerFav = Utils.castView(view, R.id.ll_fav, "field 'mLinerFav'", LinearLayout.class);
    view_ll_fav = view;
    // Each debouncing listener drops clicks until a task it posts to the view runs, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a field and no listener.
    target.mIvInfoFav = Utils.findRequiredViewAsType(source, R.id.iv_info_fav, "field 'mIvInfoFav'", ImageView.class);
    target.mTvInfoDigg = Utils.findRequiredViewAsType(source, R.id.tv_info_digg, "field 'mTvInfoDigg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLinerShare' and method 'onClick'");
    target.mLinerShare = Utils.castView(view, R.id.ll_share, "field 'mLinerShare'", LinearLayout.class);
    view_ll_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both reply bar layouts are bound as fields only, with no click handling here.
    target.mLinerReplyBar = Utils.findRequiredViewAsType(source, R.id.lay_reply_bar, "field 'mLinerReplyBar'", LinearLayout.class);
    target.mLinerReplyBarInfo = Utils.findRequiredViewAsType(source, R.id.lay_reply_bar_info, "field 'mLinerReplyBarInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_thumbup_count, "field 'mFlThumbCount' and method 'onClick'");
    target.mFlThumbCount = Utils.castView(view, R.id.fl_thumbup_count, "field 'mFlThumbCount'", FrameLayout.class);
    view_fl_thumbup_count = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click-only; onClick has to read p0's id, since no field names
    // them.
    view = Utils.findRequiredView(source, R.id.ll_info_fav, "method 'onClick'");
    view_ll_info_fav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_digg, "method 'onClick'");
    view_ll_info_digg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_reply, "method 'onClick'");
    view_ll_info_reply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_tel, "method 'onClick'");
    view_ll_info_tel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_share, "method 'onClick'");
    view_ll_info_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reply2, "method 'onClick'");
    view_ll_reply2 = view;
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
    ViewthreadActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity outlive this layout's views without holding them.
    target.mRefreshLayout = null;
    target.mTvToolbarTitle = null;
    target.mLinerContent = null;
    target.mLinerFav = null;
    target.mIvInfoFav = null;
    target.mTvInfoDigg = null;
    target.mLinerShare = null;
    target.mLinerReplyBar = null;
    target.mLinerReplyBarInfo = null;
    target.mFlThumbCount = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // it.
    view_fl_thumbup_count.setOnClickListener(null);
    view_fl_thumbup_count = null;
    view_ll_fav.setOnClickListener(null);
    view_ll_fav = null;
    view_ll_share.setOnClickListener(null);
    view_ll_share = null;
    view_ll_info_fav.setOnClickListener(null);
    view_ll_info_fav = null;
    view_ll_info_digg.setOnClickListener(null);
    view_ll_info_digg = null;
    view_ll_info_reply.setOnClickListener(null);
    view_ll_info_reply = null;
    view_ll_info_tel.setOnClickListener(null);
    view_ll_info_tel = null;
    view_ll_info_share.setOnClickListener(null);
    view_ll_info_share = null;
    view_ll_reply2.setOnClickListener(null);
    view_ll_reply2 = null;
    // The title's listener was set first but is removed last; each view is detached independently,
    // so the order carries no meaning.
    view_tv_toolbartitle.setOnClickListener(null);
    view_tv_toolbartitle = null;
  }
}
