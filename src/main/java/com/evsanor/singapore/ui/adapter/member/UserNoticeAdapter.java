/*
 * Binds notice entries into list rows. Each row shows the sender, or a fixed system label when the
 * author id is not positive, plus the notice text split into a new part and a quoted original
 * part, a new-notice marker, the time and a category label. The note's HTML is cut apart with
 * three regular expressions tried in order, so a later match overrides an earlier one. Each
 * created holder is stored as a tag on its avatar view. One shared click listener reads that tag
 * back to find the row's position and opens the author's user space.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evsanor.singapore.R;
import com.evsanor.singapore.main.notice.NoticeBean;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.text.TextFormatter;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.LinkMovementHelper;
import com.evsanor.singapore.widget.TweetTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNoticeAdapter extends BaseRecyclerAdapter<NoticeBean> {

    private NoticeItemClickListener avatarClickListener;
    /**
     * Group 1 is the text before the summary paragraph and group 2 is the paragraph's inner text.
     * The dot does not cross line breaks, so group 1 only holds text from the line the tag is on.
     */
    final Pattern summaryPattern= Pattern.compile("(.*?)<p class=\"summary\">(.*?)</p>");
    /**
     * Only the text before this link is kept. Group 2, the link target, is only logged.
     */
    final Pattern linkPattern= Pattern.compile("(.*?)&nbsp; <a href=\"(.*?)\" class=\"lit\">看看我能做什么(.*?)</a>");
    final Pattern quotePattern= Pattern.compile("(.*?)<div class=\"quote\"><blockquote>(.*?)</blockquote></div>");
    public UserNoticeAdapter(AdapterCallback callback) {
        super(callback, ONLY_FOOTER);
        // The avatar listener is created once here and shared by every row.
        initClickListener();
    }


    private void initClickListener() {

        avatarClickListener = new NoticeAvatarClickListener();
    }

    @Override
    protected void bindItemView(RecyclerView.ViewHolder holder, NoticeBean item, int position) {
        if (item == null) {
            return;
        }
        NoticeViewHolder vh = (NoticeViewHolder) holder;


       // A positive author id shows the author. Zero or negative ids get the fixed system label
       // and uid 0 for the avatar.
       if(item.getAuthorid()>0){
           vh.mAvatar.setUser(item.getAuthorid(), item.getAuthor(),item.getAvatar());
           vh.mUsername.setText(item.getAuthor());
       }else{
           vh.mAvatar.setUser(0, "系统消息","");
           vh.mUsername.setText("系统消息");
       }


        vh.mAvatar.setOnClickListener(avatarClickListener);

        vh.mContent.setMovementMethod(LinkMovementHelper.getInstance());
        vh.mOrigin.setMovementMethod(LinkMovementHelper.getInstance());


        String orign_message="";
        String new_message="";



        // Example: the note Hi<p class="summary">Old</p> gives new_message Hi and orign_message
        // Old. If the quote pattern also matches, its groups replace these.
        Matcher matcher = summaryPattern.matcher(item.getNote());
        if(matcher.find()) {
            new_message = matcher.group(1);
            orign_message = matcher.group(2);
        }
        Matcher matcher2 = linkPattern.matcher(item.getNote());
        if(matcher2.find()) {
            new_message = matcher2.group(1);
            LogUtils.e("note2:"+matcher2.group(2));
            orign_message = "";
        }

        Matcher matcher3 = quotePattern.matcher(item.getNote());
        if(matcher3.find()) {
            new_message = matcher3.group(1);
            orign_message = matcher3.group(2);
        }
        // When no pattern matched, or the text before the tag was empty, the whole raw note is
        // shown instead.
        if(TextUtils.isEmpty(new_message)){
            new_message = item.getNote();
        }

        if(!TextUtils.isEmpty(new_message)){

            vh.mContent.setText(TextFormatter.getInstance().format(mContext, new_message));
        }
       if(!TextUtils.isEmpty(orign_message)){
           // Strips leftover wrapper tags from the quoted part before formatting. The origin view
           // is hidden when there is no quoted part.
           String note=orign_message.replaceAll("<span>","")
                   .replaceAll("</span>","")
                   .replaceAll("<blockquote>","")
                   .replaceAll("</blockquote>","")
                   .replaceAll("<div class=\"quote\">","")
                   .replaceAll("</div>","")
                   .replaceAll("<br />","");
           vh.mOrigin.setVisibility(View.VISIBLE);
           vh.mOrigin.setText(TextFormatter.getInstance().format(mContext,note));
       }else{
           vh.mOrigin.setVisibility(View.GONE);
       }


        if(item.isIsnew()){
            vh.mNewIcon.setVisibility(View.VISIBLE);
        }else{
            vh.mNewIcon.setVisibility(View.GONE);
        }

        vh.mTime.setText(item.getDateline());


        String typename="";

        // Categories 1 to 4 get a fixed label. Any other value clears the label.
        switch (item.getCategory()){
            case 1:
                typename="帖子消息";
                break;
            case 2:
                typename="坛友互动";
                break;
            case 3:
                typename="系统消息";
                break;
            case 4:
                typename="管理消息";
                break;
            default:
                break;
        }
        if(!TextUtils.isEmpty(typename))
            vh.mTypename.setText(typename);
        else
            vh.mTypename.setText("");
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        NoticeViewHolder holder = new NoticeViewHolder(mInflater.inflate(R.layout.item_list_notice, parent, false));
        // Storing the holder under R.id.iv_face lets the shared click listener find which row's
        // avatar was tapped.
        holder.mAvatar.setTag(R.id.iv_face, holder);
        return holder;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_username)
        TextView mUsername;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_content)
        TweetTextView mContent;
        @BindView(R.id.tv_origin)
        TweetTextView mOrigin;
        @BindView(R.id.tv_typename)
        TextView mTypename;
        @BindView(R.id.tv_new_icon)
        TextView mNewIcon;

        NoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    abstract class NoticeItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it follows rows that moved after they were
            // bound.
            NoticeViewHolder holder = (NoticeViewHolder) v.getTag(R.id.iv_face);
            onItemClick(v, holder.getAdapterPosition());
        }

        public abstract void onItemClick(View v, int position);
    }


    class NoticeAvatarClickListener extends NoticeItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            NoticeBean item = getItem(position);
            if (item != null) {
                UserSpaceActivity.startByUid(UserNoticeAdapter.this.mCallback.getContext(), item.getAuthorid());
            }
        }
    }
}
