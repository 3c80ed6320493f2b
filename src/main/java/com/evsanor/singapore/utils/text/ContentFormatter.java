package com.evsanor.singapore.utils.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * Tweet text for display: web addresses in it become links.
 */
public class ContentFormatter {
    private static final ContentFormatter INSTANCE = new ContentFormatter();

    public static ContentFormatter getInstance() {
        return INSTANCE;
    }

    public CharSequence format(Context context, String content) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        Linkify.addLinks(text, Linkify.WEB_URLS);
        return text;
    }
}
