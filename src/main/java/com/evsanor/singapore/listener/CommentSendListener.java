package com.evsanor.singapore.listener;

import com.evsanor.singapore.bean.PostBean;

/**
 * The send button of the comment box: the row, the comment replied to (or null) and the text.
 */
public interface CommentSendListener {
    void onSend(int groupPosition, PostBean replyCommentBean, String inputValue);
}
