/*
 * Carries one post as a Serializable value with getters for every field and setters only for
 * authorid, author, avatar, message, touid, touser and the two ad markers. pid, tid, fid,
 * dateline, position and first can be read but not changed through the class.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One post (floor) of a thread, as in getThreadPage's postlist and PostResultBean.post. A list row
 * can instead stand for an ad (adView, adViewList), which is never sent or parsed.
 */
public class PostBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long pid;
    private long tid;
    private int fid;
    private long authorid;
    private String author;
    private String avatar;
    private String dateline;
    private String message;
    private int position;
    /**
     * first is kept as a raw int with no boolean accessor, so callers compare the number
     * themselves.
     */
    private int first;
    private long touid;
    private String touser;
    /**
     * transient, so Java serialization drops adView and adViewList: a copy passed through a
     * Serializable extra or stream comes back with adView false and adViewList null.
     */
    private transient boolean adView;
    /**
     * Typed as List<Object>, so any element type is accepted and callers must cast what they take
     * out.
     */
    private transient List<Object> adViewList;

    public long getPid() {
        return pid;
    }

    public long getTid() {
        return tid;
    }

    public int getFid() {
        return fid;
    }

    public long getAuthorid() {
        return authorid;
    }

    public void setAuthorid(long authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public int getFirst() {
        return first;
    }

    public long getTouid() {
        return touid;
    }

    public void setTouid(long touid) {
        this.touid = touid;
    }

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public boolean isAdView() {
        return adView;
    }

    public void setAdView(boolean adView) {
        this.adView = adView;
    }

    public List<Object> getAdViewList() {
        return adViewList;
    }

    public void setAdViewList(List<Object> adViewList) {
        this.adViewList = adViewList;
    }
}
