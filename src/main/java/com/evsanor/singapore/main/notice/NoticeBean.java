package com.evsanor.singapore.main.notice;

import java.io.Serializable;

/**
 * Notices of the logged-in member. getNotice fills the unread count (newmessage); a row of the
 * notice list (getNoticeList) fills the rest: who caused it, its category (1 thread, 2 members,
 * 3 system, 4 admin), text, time and whether it is unread.
 */
public class NoticeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int newmessage;
    private long authorid;
    private String author;
    private String avatar;
    private int category;
    private String note;
    private String dateline;
    private boolean isnew;

    public int getNewmessage() {
        return newmessage;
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

    public int getCategory() {
        return category;
    }

    public String getNote() {
        return note;
    }

    public String getDateline() {
        return dateline;
    }

    public boolean isIsnew() {
        return isnew;
    }

    @Override
    public String toString() {
        return "NoticeBean{newmessage=" + newmessage + "}";
    }
}
