package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * Result of getPortalArticle; also what PortalViewActivity is started with (only the aid set).
 */
public class PagePortalViewBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private PortalViewBean article;

    public PortalViewBean getArticle() {
        return article;
    }

    public void setArticle(PortalViewBean article) {
        this.article = article;
    }
}
