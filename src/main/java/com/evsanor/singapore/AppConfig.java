package com.evsanor.singapore;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.singapore.json.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Key/value settings of the forum (Part B) code (server time, area codes, server-sent options),
 * kept as text in the preferences file "app_config". Values that are not text are stored as JSON.
 */
public class AppConfig {
    private static AppConfig instance;
    private final SharedPreferences prefs;
    /** What is read when nothing is stored: no wait between bumps, no tips under the video URL field. */
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("digg_interval", "0");
        DEFAULTS.put("post_video_url_suport", "");
    }

    private AppConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) instance = new AppConfig(context);
        return instance;
    }

    public static AppConfig getAppConfig(Context context) {
        return getInstance(context);
    }

    /** The stored text, else the default, or null. */
    public String get(String key) {
        return prefs.getString(key, DEFAULTS.get(key));
    }

    public String getString(String key) {
        return get(key);
    }

    public String getValue(String key) {
        return get(key);
    }

    public void set(String key, Object value) {
        String text = value == null ? null
                : value instanceof String ? (String) value : JsonParser.getGson().toJson(value);
        prefs.edit().putString(key, text).apply();
    }

    public void put(String key, Object value) {
        set(key, value);
    }

    public void putLong(String key, long value) {
        set(key, String.valueOf(value));
    }
}
