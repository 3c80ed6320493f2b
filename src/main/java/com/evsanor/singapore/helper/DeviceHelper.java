package com.evsanor.singapore.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.bean.UserTempBean;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

/**
 * The member kept on this device for fingerprint login: a copy of the logged-in user with the
 * session cookie, stored in the preferences "device_user".
 */
public class DeviceHelper {
    private static final String PREFS = "device_user";
    private static final String KEY_USER = "temp_user";

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserTempBean getTempUser() {
        String json = prefs().getString(KEY_USER, null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserTempBean.class);
    }

    public static void setTempUser(UserTempBean user) {
        prefs().edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    public static void saveTempUser(UserTempBean user) {
        setTempUser(user);
    }

    /**
     * Keeps the user with the cookies the login answer set.
     */
    public static void saveTempUser(UserTempBean user, Header[] headers) {
        StringBuilder cookie = new StringBuilder();
        if (headers != null) {
            for (Header header : headers) {
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                    if (cookie.length() > 0) cookie.append("; ");
                    cookie.append(header.getValue().split(";")[0]);
                }
            }
        }
        if (cookie.length() > 0) {
            user.setCookie(cookie.toString());
        }
        setTempUser(user);
    }

    /**
     * Forgets the kept user, then runs the action on the view's thread.
     */
    public static void unbindFingerprint(View view, Runnable action) {
        prefs().edit().remove(KEY_USER).apply();
        view.post(action);
    }
}
