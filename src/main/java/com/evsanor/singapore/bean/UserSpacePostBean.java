package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A member's reply (getUserPosts): the post and the thread it answers. adView / adViewList mark
 * a banner ad row put into the list by the app.
 */
public class UserSpacePostBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int fid;
    private long authorid;
    private String author;
    private String avatar;
    private int anonymous;
    private String message;
    private String dateline;
    private ThreadBean thread;
    private transient boolean adView;
    private transient List<Object> adViewList;

    public int getFid() {
        return fid;
    }

    public long getAuthorid() {
        return authorid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public ThreadBean getThread() {
        return thread;
    }

    public boolean isAdView() {
        return adView;
    }

    public List<Object> getAdViewList() {
        return adViewList;
    }
}
