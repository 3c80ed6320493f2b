package com.evsanor.singapore.bean.page;

import com.evsanor.singapore.bean.UserBean;

import java.io.Serializable;

/**
 * The answer of getUserSpace / getUserInfo: the member's profile.
 */
public class PageUserSpaceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private UserBean user;

    public UserBean getUser() {
        return user;
    }
}
