/*
 * Mutable form state for a new thread, a reply or an edit. The caller fills the ids, text, type,
 * options, location and images before submitting, and the server's pre-post info fills fields such
 * as attach and the notice strings. Temporary attachment ids build up in tempaids through
 * addTempaids. The existing attachments of an edited post sit in AttachBean as parallel lists.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The post form: what a new thread, reply or edit sends (submitPost / postReply form fields), and the
 * pre-post "postinfo" the server fills in for the form.
 */
public class FormPostBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String action;
    /**
     * fid is an int, but tid, pid, reppid and repquote are longs. Each one defaults to 0 until
     * set, so a new-thread form carries tid 0 and pid 0 unless they are assigned.
     */
    private int fid;
    private long tid;
    private long pid;
    private int page;
    private long reppid;
    private long repquote;
    private String subject;
    private String message;
    private int typeid;
    private List<OptionBean> optionlist;
    private String location;
    /**
     * The getter and setter pass the array itself, not a copy, so changing an element after
     * setSrcImages changes the form's images too.
     */
    private String[] srcImages;
    private AttachBean attach;
    /**
     * This is separate from AttachBean.attachids, which comes with the post being edited. The two
     * are not synchronized.
     */
    private String attachids;
    /**
     * Starts as null, but getTempaids creates it on first read, so that getter never returns null.
     */
    private List<String> tempaids;
    private int first;
    private String noticeauthormsg;
    private String noticetrimstr;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getReppid() {
        return reppid;
    }

    public void setReppid(long reppid) {
        this.reppid = reppid;
    }

    public long getRepquote() {
        return repquote;
    }

    public void setRepquote(long repquote) {
        this.repquote = repquote;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public List<OptionBean> getOptionlist() {
        return optionlist;
    }

    public void setOptionlist(List<OptionBean> optionlist) {
        this.optionlist = optionlist;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String[] getSrcImages() {
        return srcImages;
    }

    public void setSrcImages(String[] srcImages) {
        this.srcImages = srcImages;
    }

    public AttachBean getAttach() {
        return attach;
    }

    public void setAttach(AttachBean attach) {
        this.attach = attach;
    }

    public String getAttachids() {
        return attachids;
    }

    public void setAttachids(String attachids) {
        this.attachids = attachids;
    }

    public List<String> getTempaids() {
        // Lazy creation: a fresh bean, or one given setTempaids(null), gets an empty ArrayList
        // here. The list is then kept, so later adds build on it.
        if (tempaids == null) {
            tempaids = new ArrayList<>();
        }
        return tempaids;
    }

    /**
     * Stores the given list itself, so later addTempaids calls also change the caller's list.
     */
    public void setTempaids(List<String> tempaids) {
        this.tempaids = tempaids;
    }

    /**
     * Goes through getTempaids, so the first add creates the list. For example, addTempaids("5")
     * then addTempaids("8") leaves ["5", "8"] in call order, and duplicates are kept.
     */
    public void addTempaids(String aid) {
        getTempaids().add(aid);
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public String getNoticeauthormsg() {
        return noticeauthormsg;
    }

    public void setNoticeauthormsg(String noticeauthormsg) {
        this.noticeauthormsg = noticeauthormsg;
    }

    public String getNoticetrimstr() {
        return noticetrimstr;
    }

    public void setNoticetrimstr(String noticetrimstr) {
        this.noticetrimstr = noticetrimstr;
    }

    /**
     * The attachments of a post being edited: the attachids field value, the image urls and their aids
     * in the same order.
     */
    public static class AttachBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String attachids;
        /**
         * attachments and attachmentsaids are parallel lists: the URL at index i belongs to the
         * aid at index i, so any removal must drop the same index from both.
         */
        private List<String> attachments;
        private List<String> attachmentsaids;

        public String getAttachids() {
            return attachids;
        }

        public List<String> getAttachments() {
            return attachments;
        }

        public List<String> getAttachmentsaids() {
            return attachmentsaids;
        }
    }
}
