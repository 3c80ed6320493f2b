package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A thread in a list (info feed, forum display, tweets): ids, forum, subject, summary, author,
 * counters and pictures. A list row can instead stand for an ad (adView, adViewList), which is
 * never sent or parsed.
 */
public class ThreadBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long tid;
    private int fid;
    private String forumname;
    private String subject;
    private String message;
    private String author;
    private long authorid;
    private String avatar;
    private String dateline;
    private int views;
    private int replies;
    private String imageurl;
    private int price;
    private List<Attachment> attachments;
    private int thumbup_num;
    private boolean thumbup;
    private transient boolean adView;
    private transient List adViewList;
    // The thread page (getThreadPage's thread) also carries these.
    private String href;
    private long favid;
    private boolean favorited;
    private boolean info;
    private String tel;
    private String wxappShareUrl;
    private int wxapp;
    private int mobiletype;

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getFid() {
        return fid;
    }

    public String getForumname() {
        return forumname;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getAuthor() {
        return author;
    }

    public long getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDateline() {
        return dateline;
    }

    public int getViews() {
        return views;
    }

    public int getReplies() {
        return replies;
    }

    /**
     * The first picture of the thread, empty when it has none.
     */
    public String getImageurl() {
        return imageurl;
    }

    /**
     * The price of a classified thread, 0 for others.
     */
    public int getPrice() {
        return price;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public int getThumbup_num() {
        return thumbup_num;
    }

    public void setThumbup_num(int thumbup_num) {
        this.thumbup_num = thumbup_num;
    }

    /**
     * Whether the logged-in member has thumbed this thread up.
     */
    public boolean isThumbup() {
        return thumbup;
    }

    public void setThumbup(boolean thumbup) {
        this.thumbup = thumbup;
    }

    public boolean isAdView() {
        return adView;
    }

    public void setAdView(boolean adView) {
        this.adView = adView;
    }

    public List getAdViewList() {
        return adViewList;
    }

    public void setAdViewList(List adViewList) {
        this.adViewList = adViewList;
    }

    /**
     * The thread's web address (for sharing and reports).
     */
    public String getHref() {
        return href;
    }

    /**
     * The member's favourite id of this thread, 0 when it is not a favourite.
     */
    public long getFavid() {
        return favid;
    }

    public void setFavid(long favid) {
        this.favid = favid;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    /**
     * Whether the thread is in an info (ad) board, which shows the phone/bump bar.
     */
    public boolean isInfo() {
        return info;
    }

    public String getTel() {
        return tel;
    }

    public String getWxappShareUrl() {
        return wxappShareUrl;
    }

    /**
     * Above 0 when posted from the WeChat mini-program.
     */
    public int getWxapp() {
        return wxapp;
    }

    /**
     * Posted from the iOS (1) or Android (2) client, 0 otherwise.
     */
    public int getMobiletype() {
        return mobiletype;
    }
}
