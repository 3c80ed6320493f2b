package com.evsanor.singapore.bean.page;

import com.evsanor.singapore.bean.base.PageBean;

/**
 * One page of a private chat (getPmView): the messages, oldest first, and the id of the newest
 * message of the conversation.
 */
public class PagePmViewBean<T> extends PageBean<T> {
    private static final long serialVersionUID = 1L;
    private long pmid;

    public long getPmid() {
        return pmid;
    }
}
