/*
 * Fills the six view fields of a NewthreadAdapter row (image container, price text, forum-name
 * text, image, price row and forum-name row) by id lookup, and nulls them in unbind. unbind may
 * run once; a second call throws.
 */
package com.evsanor.singapore.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;

public class NewthreadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewthreadAdapter.ViewHolder target;

  @UiThread
  public NewthreadAdapter$ViewHolder_ViewBinding(NewthreadAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming its field when the id is absent from the row or the
    // view has another class, so the layout and the holder fields must match.
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRlImage'", RelativeLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvForumName = Utils.findRequiredViewAsType(source, R.id.tv_forumname, "field 'mTvForumName'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mLinerPrice = Utils.findRequiredViewAsType(source, R.id.liner_price, "field 'mLinerPrice'", LinearLayout.class);
    target.mLinerForumname = Utils.findRequiredViewAsType(source, R.id.liner_forummane, "field 'mLinerForumname'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewthreadAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated call is caught here rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlImage = null;
    target.mTvPrice = null;
    target.mTvForumName = null;
    target.mIvImage = null;
    target.mLinerPrice = null;
    target.mLinerForumname = null;
  }
}
