package com.evsanor.singapore.main.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.bean.Version;

/**
 * The app's version check, and its small persisted state around updates, posting and login:
 * whether the update notice was seen, the forum whose list must reload after a post or thumb-up,
 * the time of the last reply/thumb-up, fingerprint-login settings, the pending WeChat auth result
 * and switches of the settings page. Kept in the preferences file "update_manager".
 */
public class UpdateManager {
    private static UpdateManager instance;
    private final SharedPreferences prefs;

    private UpdateManager(Context context) {
        prefs = context.getSharedPreferences("update_manager", Context.MODE_PRIVATE);
    }

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager(MainApplication.getInstance());
        }
        return instance;
    }

    /**
     * The forum whose thread list reloads when shown next; 0 = none.
     */
    public int getRefreshFid() {
        return prefs.getInt("refresh_fid", 0);
    }

    public void setRefreshFid(int fid) {
        prefs.edit().putInt("refresh_fid", fid).apply();
    }

    /**
     * A thread of this forum changed, so its list reloads when shown next.
     */
    public void setLastFid(int fid) {
        setRefreshFid(fid);
    }

    public void setLastReplyFid(int fid) {
        setRefreshFid(fid);
    }

    public void setDiggFid(int fid) {
        setRefreshFid(fid);
    }

    public long getLastDiggTime() {
        return prefs.getLong("last_digg_time", 0);
    }

    public void setLastDiggTime(long time) {
        prefs.edit().putLong("last_digg_time", time).apply();
    }

    public long getLastReplyTime() {
        return prefs.getLong("last_reply_time", 0);
    }

    public void setLastReplyTime(long time) {
        prefs.edit().putLong("last_reply_time", time).apply();
    }

    public boolean isFingerprintLoginEnabled() {
        return prefs.getBoolean("fingerprint_login", false);
    }

    public void setFingerprintLoginEnabled(boolean enabled) {
        prefs.edit().putBoolean("fingerprint_login", enabled).apply();
    }

    public boolean isFingerprintBound() {
        return prefs.getBoolean("fingerprint_bound", false);
    }

    public void setFingerprintBound(boolean bound) {
        prefs.edit().putBoolean("fingerprint_bound", bound).apply();
    }

    public String getFingerprintUsername() {
        return prefs.getString("fingerprint_username", "");
    }

    public void setFingerprintUsername(String username) {
        prefs.edit().putString("fingerprint_username", username).apply();
    }

    /**
     * The stored login replayed by a fingerprint login.
     */
    public void setLoginInfo(String loginInfo) {
        prefs.edit().putString("login_info", loginInfo).apply();
    }

    public boolean isGroupMsgShown() {
        return prefs.getBoolean("group_msg_shown", false);
    }

    public void setGroupMsgShown(boolean shown) {
        prefs.edit().putBoolean("group_msg_shown", shown).apply();
    }

    /**
     * The WeChat sign-in answer the WeChat entry screen leaves for the login or binding page.
     */
    public String getWechatAuthResult() {
        return prefs.getString("wechat_auth_result", "");
    }

    public void setWechatAuthResult(String result) {
        prefs.edit().putString("wechat_auth_result", result).apply();
    }

    public boolean isUpdateViewed() {
        return prefs.getBoolean("update_viewed", true);
    }

    public boolean isUpdateNoticeEnabled() {
        return prefs.getBoolean("update_notice", true);
    }

    public void setUpdateNoticeEnabled(boolean enabled) {
        prefs.edit().putBoolean("update_notice", enabled).apply();
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("push_enabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        prefs.edit().putBoolean("push_enabled", enabled).apply();
    }

    public boolean isFeedbackRead() {
        return prefs.getBoolean("feedback_read", true);
    }

    /**
     * Told the newest version once a check has found one.
     */
    public interface UpdateListener {
        void onVersionChecked(Version version);
    }
}
