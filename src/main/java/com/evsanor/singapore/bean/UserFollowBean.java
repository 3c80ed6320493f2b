package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * A row of the follower / following lists: uid, username and avatar are the follower,
 * followuid, fusername and favatar the member followed; userinfo holds the counters.
 */
public class UserFollowBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long uid;
    private String username;
    private String avatar;
    private long followuid;
    private String fusername;
    private String favatar;
    private String bkname;
    private String recentnote;
    private UserBean userinfo;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getFollowuid() {
        return followuid;
    }

    public String getFusername() {
        return fusername;
    }

    public String getFavatar() {
        return favatar;
    }

    public String getBkname() {
        return bkname;
    }

    public String getRecentnote() {
        return recentnote;
    }

    public UserBean getUserinfo() {
        return userinfo;
    }
}
