package com.evsanor.singapore.module.forum.post.publish;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.singapore.bean.FormPostBean;

/**
 * The one unsent draft of a new thread: its text, kept in preferences until it is sent or cleared.
 */
public class PostDraftHelper {
    private static final String PREFS = "post_draft";
    private static final String KEY_CONTENT = "content";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveDraft(Context context, FormPostBean post) {
        prefs(context).edit().putString(KEY_CONTENT, post.getMessage()).apply();
    }

    public static String getDraftContent(Context context) {
        return prefs(context).getString(KEY_CONTENT, "");
    }

    public static void clearDraft(Context context) {
        prefs(context).edit().remove(KEY_CONTENT).apply();
    }
}
