package com.evsanor.singapore.bean;

import java.io.Serializable;

/**
 * The answer of a third-party login or binding: bind is "bind" (account found, user logged in),
 * "unbind" (no account yet) or "memberbind" (bound to the logged-in member).
 */
public class BindBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bind;
    private UserBean user;

    public String getBind() {
        return bind;
    }

    public UserBean getUser() {
        return user;
    }
}
