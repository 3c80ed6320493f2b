package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A row of the friend list: the friend's uid, name and avatar; userinfo holds the counters.
 */
public class FriendBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long fuid;
    private String fusername;
    private String avatar;
    private String recentnote;
    private UserBean userinfo;

    public long getFuid() {
        return fuid;
    }

    public String getFusername() {
        return fusername;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRecentnote() {
        return recentnote;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }
}
