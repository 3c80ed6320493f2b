package com.evsanor.singapore.json;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Access to the shared Gson (all getters return the same instance) and a background executor for
 * parsing/file work that must stay off the UI thread.
 */
public class JsonParser {
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    public static Gson getGson() {
        return GsonProvider.getGson();
    }

    public static Gson get() {
        return GsonProvider.getGson();
    }

    public static Gson getInstance() {
        return GsonProvider.getGson();
    }

    public static Gson getParser() {
        return GsonProvider.getGson();
    }

    public static void runOnBackground(Runnable runnable) {
        background.execute(runnable);
    }
}
