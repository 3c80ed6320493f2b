package com.evsanor.singapore;

import com.umeng.message.PushAgent;

/**
 * Build-wide switches of the forum (Part B) code and the Umeng push agent.
 */
public class AppConfig2 {
    /** Feature flag: the build has the private chat (its media folders count as cache). */
    public static final int FLAG_CHAT = 8;
    private static final int FLAGS = FLAG_CHAT;
    private static AppConfig2 instance;

    public static synchronized AppConfig2 getInstance() {
        if (instance == null) instance = new AppConfig2();
        return instance;
    }

    public static boolean hasFlag(int flag) {
        return (FLAGS & flag) == flag;
    }

    /** Prefix of the cache keys of this build. */
    public static String getCacheKeyPrefix() {
        return "singapore_";
    }

    public PushAgent getPushAgent() {
        return PushAgent.getInstance(MainApplication.getInstance());
    }
}
