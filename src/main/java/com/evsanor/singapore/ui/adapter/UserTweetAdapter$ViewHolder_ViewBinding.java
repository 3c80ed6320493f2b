/*
 * Attaches each view field of a UserTweetAdapter.ViewHolder to the matching child of the row view,
 * and later clears those fields again. The constructor runs once per holder and looks up fifteen
 * ids under source, storing each result straight into the holder's package-visible fields. unbind
 * reverses this and may run only once per binding, because a second call finds the stored target
 * already null and throws.
 */
package com.evsanor.singapore.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsanor.singapore.R;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.TweetPicturesLayout;
import com.evsanor.singapore.widget.TweetTextView;
import com.evsanor.singapore.widget.VerticalCommentWidget;

public class UserTweetAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and kept until the first unbind; null means the bindings are already
   * cleared.
   */
  private UserTweetAdapter.ViewHolder target;

  @UiThread
  public UserTweetAdapter$ViewHolder_ViewBinding(UserTweetAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is not found under source or
    // the view has another type.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", AvatarView.class);
    target.mViewUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mViewUsername'", TextView.class);
    target.mViewContent = Utils.findRequiredViewAsType(source, R.id.tweet_content, "field 'mViewContent'", TweetTextView.class);
    target.mTvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    target.mLinerContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLinerContent'", LinearLayout.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'mLayoutImage'", TweetPicturesLayout.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);
    target.mDateline = Utils.findRequiredViewAsType(source, R.id.tv_dateline, "field 'mDateline'", TextView.class);
    target.mPlanform = Utils.findRequiredViewAsType(source, R.id.tv_planform, "field 'mPlanform'", TextView.class);
    target.mPraiseOrCommnet = Utils.findRequiredViewAsType(source, R.id.img_praise_or_comment, "field 'mPraiseOrCommnet'", ImageView.class);
    target.mTweetPraiseAndComment = Utils.findRequiredViewAsType(source, R.id.layout_praise_and_comment, "field 'mTweetPraiseAndComment'", LinearLayout.class);
    // Looked up as a plain View, so no type check applies to the divider.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mPraiseContent = Utils.findRequiredViewAsType(source, R.id.praise_content, "field 'mPraiseContent'", TextView.class);
    target.mCommentWidge = Utils.findRequiredViewAsType(source, R.id.vertical_comment_widge, "field 'mCommentWidge'", VerticalCommentWidget.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTweetAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a holder already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    target.mAvatar = null;
    target.mViewUsername = null;
    target.mViewContent = null;
    target.mTvSubject = null;
    target.mLinerContent = null;
    target.mLayoutImage = null;
    target.mLocation = null;
    target.mDateline = null;
    target.mPlanform = null;
    target.mPraiseOrCommnet = null;
    target.mTweetPraiseAndComment = null;
    target.mViewLine = null;
    target.mPraiseContent = null;
    target.mCommentWidge = null;
    target.mMore = null;
  }
}
