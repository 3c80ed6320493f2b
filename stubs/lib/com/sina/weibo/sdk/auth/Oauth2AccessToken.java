// Stand-in for the Weibo SDK (its native library "sharewind" cannot run here): the token of a Weibo sign-in (none is made here).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    public String getUid() {
        return null;
    }

    public String getScreenName() {
        return null;
    }

    public String getAccessToken() {
        return null;
    }

    public String getRefreshToken() {
        return null;
    }

    public long getExpiresTime() {
        return 0;
    }
}
