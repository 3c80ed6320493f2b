/*
 * Shows a user's tweets in a RecyclerView, where some rows hold a Google Mobile Ads AdView in
 * place of a tweet. getItemViewType picks each row's type, onCreateDefaultViewHolder inflates the
 * matching layout, and bindViewHolder either fills a tweet row or moves the ad view into the ad
 * row's container. On tweet rows, taps on the avatar or the name open the author's user space, and
 * taps on the content area or the more icon open the thread. The comment icon opens one
 * CommentPopupWindow that all rows share. Reply taps and popup actions go to the
 * OnCommentActionListener given to setCommentListener, which may be null.
 */
package com.evsanor.singapore.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.ThreadBean;
import com.evsanor.singapore.bean.TweetBean;
import com.evsanor.singapore.bean.simple.Author;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.listener.OnCommentActionListener;
import com.evsanor.singapore.common.view.CommentPopupWindow;
import com.evsanor.singapore.common.view.TextClickMovementMethod;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.utils.HtmlUtils;
import com.evsanor.singapore.utils.PraiseTextFormatter;
import com.evsanor.singapore.utils.text.ContentFormatter;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.TweetPicturesLayout;
import com.evsanor.singapore.widget.TweetTextView;
import com.evsanor.singapore.widget.VerticalCommentWidget;

public class UserTweetAdapter extends BaseRecyclerAdapter<TweetBean> implements View.OnClickListener {
    /**
     * bindViewHolder and onCreateDefaultViewHolder test only for this value, so any other type
     * that reaches them is handled as a tweet row.
     */
    private static final int TYPE_AD = 99;
    private static final int TYPE_NORMAL = 1;



    private Bitmap placeholderBitmap;
    /**
     * Built on the first comment-icon tap and then reused by every row; each tap resets its
     * listener and position.
     */
    private CommentPopupWindow commentPopup;

    private OnCommentActionListener commentListener;


    public UserTweetAdapter(BaseRecyclerAdapter.AdapterCallback ca) {
        super(ca, ONLY_FOOTER);
        init();
    }

    private void init() {

    }

    public void setShowIdentityView(boolean showIdentityView) {
    }


    /**
     * The click lambdas read this field when a tap happens, so a listener set after binding still
     * reaches rows that are already on screen.
     */
    public void setCommentListener(OnCommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    public void onClick(View view) {

    }

    private void attachContext(Context context) {

    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final TweetBean item, final int position) {
        if (getItemViewType(position) != TYPE_AD) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // One Author built from the item's fields serves both the avatar widget and the
            // user-space taps.
            final Author author = new Author();
            author.setUid(item.getAuthorid());
            author.setUsername(item.getAuthor());
            author.setAvatar(item.getAvatar());
            viewHolder.mAvatar.setup(author);
            viewHolder.mAvatar.setOnClickListener(view -> UserSpaceActivity.startByAuthor(context, author));
            viewHolder.mViewUsername.setOnClickListener(view -> UserSpaceActivity.startByAuthor(context, author));
            viewHolder.mViewUsername.setText(author.getUsername());
            viewHolder.mDateline.setText(item.getDateline());
            viewHolder.mTvSubject.setText(item.getSubject());
            // Reset on every bind because a recycled holder may still have the subject hidden from
            // its previous item.
            viewHolder.mTvSubject.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getMessage())) {
                viewHolder.mViewContent.setVisibility(View.VISIBLE);
                // Collapses each run of newlines and whitespace into one space, so "a\n\n  b"
                // becomes "a b".
                String message = item.getMessage().replaceAll("[\n\\s]+", " ");
                // The subject is hidden when it matches the raw message after normalizing both; an
                // empty message skips this test and leaves the subject shown.
                if (HtmlUtils.normalize(item.getSubject()).equals(HtmlUtils.normalize(item.getMessage()))) {
                    viewHolder.mTvSubject.setVisibility(View.GONE);
                }
                viewHolder.mViewContent.setText(ContentFormatter.getInstance().format(context, message));
                // LinkMovementMethod lets taps on link spans in the formatted text fire.
                viewHolder.mViewContent.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.mViewContent.setFocusable(false);
                viewHolder.mViewContent.setDispatchToParent(false);
                viewHolder.mViewContent.setLongClickable(false);
                viewHolder.mViewContent.setClickable(true);
            }else {
                viewHolder.mViewContent.setVisibility(View.GONE);
            }

            viewHolder.mLinerContent.setOnClickListener(view -> ForumNavigator.openThread(context, item.getTid()));

            // Called on every bind so a recycled row drops the previous item's pictures.
            viewHolder.mLayoutImage.setImage(item.getAttachments());
            // A location is shown only when its name and both map coordinates are non-empty.
            if (item.getLocations() != null && !TextUtils.isEmpty(item.getLocations().getLocation()) && !TextUtils.isEmpty(item.getLocations().getMapx()) && !TextUtils.isEmpty(item.getLocations().getMapy())) {
                viewHolder.mLocation.setVisibility(View.VISIBLE);
                // Names of up to 18 characters are shown in full; a 25-character name becomes its
                // first 17 characters plus "...", which is 20 characters.
                if (item.getLocations().getLocation().length() <= 18) {
                    viewHolder.mLocation.setText(item.getLocations().getLocation());
                } else {
                    viewHolder.mLocation.setText(item.getLocations().getLocation().substring(0, 17) + "...");
                }
            } else {
                viewHolder.mLocation.setVisibility(View.GONE);
            }
            // The section is shown when either flag is set, and the divider only when both are
            // set.
            if (item.isShowPraise() || item.isShowComment()) {
                if (item.isShowPraise() && item.isShowComment()) {
                    viewHolder.mViewLine.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mViewLine.setVisibility(View.GONE);
                }
                if (item.getRecommend_add_list() != null && item.getRecommend_add_list().size() > 0) {
                    viewHolder.mPraiseContent.setVisibility(View.VISIBLE);
                    viewHolder.mPraiseContent.setText(PraiseTextFormatter.format(context, item.getRecommend_add_list()));
                } else {
                    viewHolder.mPraiseContent.setVisibility(View.GONE);
                }
                if (item.getReplylist() != null && item.getReplylist().size() > 0) {
                    viewHolder.mCommentWidge.setVisibility(View.VISIBLE);
                    viewHolder.mCommentWidge.setComments(item.getReplylist());
                } else {
                    viewHolder.mCommentWidge.setVisibility(View.GONE);
                }
                viewHolder.mTweetPraiseAndComment.setVisibility(View.VISIBLE);

            } else {
                viewHolder.mTweetPraiseAndComment.setVisibility(View.GONE);
            }
            // Set again on every bind so the callback reports this row's position; the last
            // argument is always 0 here.
            viewHolder.mCommentWidge.setOnTweetIndexCommentClickListener((textView, postBean) -> {
                if (commentListener != null) {
                    commentListener.onReplyClick(textView, position, postBean, 0);
                }
            });
            viewHolder.mPraiseOrCommnet.setOnClickListener(view -> {
                // Needs an Activity context to show the popup; with any other context the tap does
                // nothing.
                if (context instanceof Activity) {
                    if (commentPopup == null) {
                        commentPopup = new CommentPopupWindow(context);
                    }
                    // Listener and position are set before the toggle, so the shared popup always
                    // reports the row tapped last.
                    commentPopup.setListener(commentListener).setPosition(position);
                    // A second tap while the popup is open closes it.
                    if (commentPopup.isShowing()) {
                        commentPopup.dismiss();
                    } else {
                        commentPopup.showAt(view);
                    }
                }
            });
            viewHolder.mMore.setOnClickListener(view -> ForumNavigator.openThread(context, item.getTid()));
        } else {
            // Only the first entry of getAdViewList is shown. getItemViewType returns TYPE_AD only
            // when that entry is an AdView.
            ViewGroup adView;
            AdViewHolder viewHolder = (AdViewHolder) holder;
            // The cast holds because getItemViewType returns TYPE_AD only when this first entry is
            // an AdView.
            adView = (com.google.android.gms.ads.AdView) item.getAdViewList().get(0);
            ViewGroup viewGroup = ((ViewGroup) viewHolder.itemView);
            // Clears what a recycled container still holds, so it shows only the current ad.
            if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
            }
            // An Android view can have only one parent, and addView throws if the ad is still
            // attached to another row's container.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            viewGroup.addView(adView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A non-ad bean is TYPE_NORMAL. An ad bean is TYPE_AD only when its first list entry is an
        // AdView. A null bean, or an ad bean with an empty list or another first entry, falls back to
        // super.
        ThreadBean bean = getItem(position);
        if (bean != null) {
            if (!bean.isAdView()) {
                return TYPE_NORMAL;
            }
            if (bean.isAdView() && bean.getAdViewList().size() > 0) {
                if (bean.getAdViewList().get(0) instanceof com.google.android.gms.ads.AdView) {
                    return TYPE_AD;
                }

            }
        }
        return super.getItemViewType(position);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            // Rows are inflated with attachToRoot false so that RecyclerView adds them to the
            // parent itself.
            View v = inflater.inflate(R.layout.gad_banner_ad_container_tweet, parent, false);
            return new AdViewHolder(v);
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_tweet_improve, parent, false));
        }

    }


    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the binding class, and
     * are read only in bindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;//用户
        @BindView(R.id.tv_username)
        TextView mViewUsername;
        @BindView(R.id.tweet_content)
        TweetTextView mViewContent;
        @BindView(R.id.tv_subject)
        TextView mTvSubject;//主题
        @BindView(R.id.ll_content)
        LinearLayout mLinerContent;
        @BindView(R.id.fl_image)
        TweetPicturesLayout mLayoutImage;
        @BindView(R.id.tv_location)
        TextView mLocation;//位置
        @BindView(R.id.tv_dateline)
        TextView mDateline;//时间
        @BindView(R.id.tv_planform)
        TextView mPlanform;//平台
        @BindView(R.id.img_praise_or_comment)
        ImageView mPraiseOrCommnet;
        @BindView(R.id.layout_praise_and_comment)
        LinearLayout mTweetPraiseAndComment;
        @BindView(R.id.view_line)
        View mViewLine;//分割线
        @BindView(R.id.praise_content)
        TextView mPraiseContent;
        @BindView(R.id.vertical_comment_widge)
        VerticalCommentWidget mCommentWidge;
        @BindView(R.id.iv_more)
        ImageView mMore;


        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            // Set once per holder rather than on each bind; bindViewHolder only replaces the
            // praise text.
            mPraiseContent.setMovementMethod(new TextClickMovementMethod());
        }
    }

    /**
     * Holds only the empty ad container; bindViewHolder adds the ad view to it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }


}
