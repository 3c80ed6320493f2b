package com.evsanor.singapore.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.json.JsonParser;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

/**
 * The forum (Part B) login state: the logged-in UserBean (with its cookie string, e.g.
 * "auth=...") kept in the preferences file "login_user", and the session cookie in the
 * ApiClient's cookie store.
 */
public class LoginHelper {
    private static final String PREFS = "login_user";
    private static final String KEY_USER = "user";
    private static UserBean user;

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The logged-in user, or an empty user (uid 0) when nobody is logged in. */
    public static synchronized UserBean getUser() {
        if (user == null) {
            String json = prefs().getString(KEY_USER, null);
            if (json != null) {
                try {
                    user = JsonParser.getGson().fromJson(json, UserBean.class);
                } catch (RuntimeException e) {
                    user = null;
                }
            }
        }
        return user != null ? user : new UserBean();
    }

    public static boolean isLogin() {
        return getUid() > 0;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static int getUid() {
        return (int) getUser().getUid();
    }

    public static int getLoginUid() {
        return getUid();
    }

    public static int getUserId() {
        return getUid();
    }

    /** The session token: the value of the "auth" cookie ("" when logged out). */
    public static String getToken() {
        String cookie = getUser().getCookie();
        if (TextUtils.isEmpty(cookie)) return "";
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("auth")) return kv[1];
        }
        return "";
    }

    /**
     * Stores the user answered by login/register together with the cookies the answer set
     * (the cookie store already holds them). False when there is no user.
     */
    public static boolean saveLogin(UserBean loginUser, Header[] headers) {
        if (loginUser == null || loginUser.getUid() <= 0) return false;
        StringBuilder cookie = new StringBuilder();
        if (headers != null) {
            for (Header header : headers) {
                if (!"Set-Cookie".equalsIgnoreCase(header.getName())) continue;
                String pair = header.getValue().split(";", 2)[0].trim();
                if (pair.isEmpty()) continue;
                if (cookie.length() > 0) cookie.append("; ");
                cookie.append(pair);
            }
        }
        if (cookie.length() > 0) loginUser.setCookie(cookie.toString());
        saveUser(loginUser);
        return true;
    }

    public static boolean saveLoginUser(UserBean loginUser, Header[] headers) {
        return saveLogin(loginUser, headers);
    }

    /** Stores a user's data (keeping the cookie already stored when the new data has none). */
    public static synchronized void saveUser(UserBean newUser) {
        if (newUser == null) return;
        if (TextUtils.isEmpty(newUser.getCookie()) && user != null) newUser.setCookie(user.getCookie());
        user = newUser;
        prefs().edit().putString(KEY_USER, JsonParser.getGson().toJson(newUser)).apply();
    }

    /**
     * Logs in again with a user saved earlier (fingerprint login): its cookie string goes back
     * into the cookie store. False when the user has no cookie.
     */
    public static boolean restoreLogin(UserBean savedUser) {
        if (savedUser == null || savedUser.getUid() <= 0 || TextUtils.isEmpty(savedUser.getCookie())) return false;
        String host = Uri.parse(Constant.HOST).getHost();
        for (String part : savedUser.getCookie().split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length != 2 || kv[0].isEmpty()) continue;
            BasicClientCookie cookie = new BasicClientCookie(kv[0], kv[1]);
            cookie.setDomain(host);
            cookie.setPath("/");
            ApiClient.getCookieStore().addCookie(cookie);
        }
        saveUser(savedUser);
        return true;
    }

    /**
     * Ends the session on the server, then clears the stored user and cookies and runs the
     * action on the view's thread (also when the server cannot be reached).
     */
    public static void logout(final View view, final Runnable afterLogout) {
        ApiClient.logout("1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                clearLogin();
                runOnView(view, afterLogout);
            }
        });
    }

    private static synchronized void clearLogin() {
        user = null;
        prefs().edit().remove(KEY_USER).apply();
        ApiClient.getCookieStore().clear();
    }

    /** Runs the action on the view's UI thread. */
    public static void runOnView(View view, Runnable action) {
        if (view != null && action != null) view.post(action);
    }
}
