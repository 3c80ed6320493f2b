package com.evsanor.singapore.bean.simple;

import java.io.Serializable;

/**
 * A member in short: uid, name and avatar (e.g. a tweet's likers, an avatar to show).
 */
public class Author implements Serializable {
    private static final long serialVersionUID = 1L;
    private long uid;
    private String username;
    private String avatar;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
