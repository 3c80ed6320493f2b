// Stand-in for the Weibo SDK (its native library "sharewind" cannot run here): the app key, redirect URL and scope given to registerApp.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public final class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
