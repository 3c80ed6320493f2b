package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Result of submitPost / postReply: the new post's pid and thread, the server's message, the post
 * rendered as HTML for the thread page, and the post itself.
 */
public class PostResultBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long pid;
    private long tid;
    private int fid;
    private String msg;
    private String fastReplyHtml;
    private PostBean post;

    public long getPid() {
        return pid;
    }

    public long getTid() {
        return tid;
    }

    public int getFid() {
        return fid;
    }

    public String getMsg() {
        return msg;
    }

    public String getFastReplyHtml() {
        return fastReplyHtml;
    }

    public PostBean getPost() {
        return post;
    }
}
