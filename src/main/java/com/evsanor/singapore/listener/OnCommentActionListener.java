package com.evsanor.singapore.listener;

import android.view.View;

import com.evsanor.singapore.bean.PostBean;

/**
 * Actions on a tweet row: reply to it (or to one of its comments) and thumb it up.
 */
public interface OnCommentActionListener {
    void onReplyClick(View view, int groupPosition, PostBean replyCommentBean, int y);

    void onThumbUpClick(int position);
}
