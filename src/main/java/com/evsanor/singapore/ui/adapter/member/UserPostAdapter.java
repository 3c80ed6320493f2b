/*
 * Lists a user's replies in a list that can mix in banner ad rows. getItemViewType sorts items
 * into reply rows and ad rows, and onCreateDefaultViewHolder inflates the matching layout.
 * bindItemView either moves the item's first AdView into the ad container, or fills the reply row
 * with author, time, a title naming the thread, the reply text and a tappable forum name. Reply
 * rows always hide the content view and show the reply view.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.UserSpacePostBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.widget.AvatarView;

/**
 * 用户 - 我的帖子 - 列表
 */
public class UserPostAdapter extends BaseRecyclerAdapter2<UserSpacePostBean> {

    public UserPostAdapter(Context context) {
        super(context, ONLY_FOOTER);
    }



    /** 构建标题 */
    private CharSequence buildReplyTitle(final UserSpacePostBean item) {
        if (item == null) {
            return "回复了帖子";
        }
        String subject = "“" + item.getThread().getSubject() + "”";

        String replyTip = String.format("回复了%s%s:", "帖子", subject);
        if (subject.length() == 0) {
            return replyTip;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(replyTip);
        // Example: the subject Hello becomes a quoted string of length 7. Five characters come
        // before the opening quote, so start is 6 and end is 6 + 7 - 2 = 11. The colour then
        // covers only Hello, not the quotes or the colon.
        int start = 4 + 2;
        int end = start + subject.length() - 2;
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary2)), start, end, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    protected void bindItemView(RecyclerView.ViewHolder vh, final UserSpacePostBean item, int position) {
        // The view type is checked again here, so this branch only runs for rows whose first ad
        // entry is an AdView.
        if(getItemViewType(position)==TYPE_AD){
            AdViewHolder holder=(AdViewHolder)vh;
            AdView adView = (AdView) item.getAdViewList().get(0);
            ViewGroup parent = (ViewGroup) holder.itemView;

            //清空相关数据
            if(parent.getChildCount()>0){
                // A recycled ad row may still hold an earlier ad, so the container is emptied
                // before the new one goes in.
                parent.removeAllViews();
            }

            //防止View重复添加
            if (adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            // ViewGroup.addView throws if the child still has a parent, so the detach step above
            // must come first when an AdView returns after being shown in another row.
            parent.addView(adView);

        }else{

            ViewHolder holder=(ViewHolder)vh;
            // Anonymous posts show a fixed label and uid 0 instead of the real author.
            if (item.getAnonymous() == 1) {//匿名用户
                holder.mViewNick.setText("匿名用户");
                holder.mViewAvatar.setUser(0, "匿名用户", "");
            } else {
                holder.mViewAvatar.setUser(item.getAuthorid(),item.getAuthor(),item.getAvatar());
                holder.mViewNick.setText(item.getAuthor());
            }

            holder.mViewTime.setText(item.getDateline());
            holder.mViewContent.setVisibility(View.GONE);
            holder.mViewTitle.setText(buildReplyTitle(item));
            holder.mViewReply.setVisibility(View.VISIBLE);


            holder.mViewReply .setText(item.getMessage());
            holder.mForumName.setVisibility(View.VISIBLE);
            holder.mForumName.setText("#" + item.getThread().getForumname() + "#");
            // A new listener is set on each bind, replacing the one from the row's earlier item,
            // so a tap opens the forum of the item now shown.
            holder.mForumName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumNavigator.openForum(mContext, item.getFid());
                }
            });
        }

    }

    /**
     * getItemViewType returns these, and both bindItemView and onCreateDefaultViewHolder compare
     * against TYPE_AD.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 99;
    @Override
    public int getItemViewType(int position) {
        UserSpacePostBean mPostBean = getItem(position);
        if (mPostBean != null) {
            if (!mPostBean.isAdView()) {//普通类型
                return TYPE_ITEM;
            }

            // A flagged row counts as an ad only when its list is non-empty and the first entry is
            // an AdView. Otherwise the base class decides the type.
            if (mPostBean.isAdView() && mPostBean.getAdViewList().size() > 0
                    && mPostBean.getAdViewList().get(0) instanceof AdView)
                return TYPE_AD;
        }
        return super.getItemViewType(position);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_AD that reaches here gets the reply layout.
        if(viewType==TYPE_AD){
            View bannerAdContainer = mInflater.inflate(R.layout.gad_banner_ad_container, parent, false);
            return new AdViewHolder( bannerAdContainer);
        }else{
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_userspace_post, parent, false));
        }

    }
    /**
     * Holds no fields. Its item view is the ad container that bindItemView fills.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_nick)
        TextView mViewNick;
        @BindView(R.id.tv_time)
        TextView mViewTime;
        @BindView(R.id.tv_title)
        TextView mViewTitle;
        @BindView(R.id.tv_reply)
        TextView mViewReply;
        @BindView(R.id.tv_content)
        TextView mViewContent;
        @BindView(R.id.iv_avatar)
        AvatarView mViewAvatar;
        @BindView(R.id.tv_forum_name)
        TextView mForumName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
