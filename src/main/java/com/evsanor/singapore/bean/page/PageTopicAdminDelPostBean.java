package com.evsanor.singapore.bean.page;

/**
 * Result of deletePost / deleteThread / adminDeletePost / adminDeleteThread: the removed post.
 */
public class PageTopicAdminDelPostBean {
    private long pid;

    public long getPid() {
        return pid;
    }
}
