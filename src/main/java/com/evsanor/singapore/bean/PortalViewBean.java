/*
 * A Serializable value for one portal article; only aid has a setter, and title, content and
 * dateline stay null unless filled from outside its methods.
 */
package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A portal article (getPortalArticle's article): id, title, HTML content and publish time.
 */
public class PortalViewBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long aid;
    private String title;
    private String content;
    private String dateline;

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }
}
