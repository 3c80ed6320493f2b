package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * An advertising category (fetchAdvList's types): its typeid, title and page url.
 */
public class AdvTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int typeid;
    private String title;
    private String url;

    public int getTypeid() {
        return typeid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
