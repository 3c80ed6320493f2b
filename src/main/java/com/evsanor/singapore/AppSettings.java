package com.evsanor.singapore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the forum (Part B) screens kept in the preferences file "app_settings": domain
 * choice, permission state and "refresh needed" marks set by one screen for another.
 */
public class AppSettings {
    private static final String PREFS = "app_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True while the default forum domain is used (the default). */
    public static boolean isDefaultDomain(Context context) {
        return !useComDomain(context);
    }

    /** True when the alternative forum domain was chosen (off by default). */
    public static boolean useComDomain(Context context) {
        return prefs(context).getBoolean("use_com_domain", false);
    }

    public static void setPermissionGranted(Context context, boolean granted) {
        prefs(context).edit().putBoolean("permission_granted", granted).apply();
    }

    public static boolean isNeedRefreshUser(Context context) {
        return prefs(context).getBoolean("need_refresh_user", false);
    }

    public static void setNeedRefreshUser(Context context, boolean need) {
        prefs(context).edit().putBoolean("need_refresh_user", need).apply();
    }

    public static void setNeedRefreshFavorite(Context context, boolean need) {
        prefs(context).edit().putBoolean("need_refresh_favorite", need).apply();
    }

    public static void setFavoriteChanged(Context context, boolean changed) {
        setNeedRefreshFavorite(context, changed);
    }
}
