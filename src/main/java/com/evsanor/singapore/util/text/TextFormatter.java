package com.evsanor.singapore.util.text;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

/**
 * Notice text (forum HTML with links) as styled text for a TextView.
 */
public class TextFormatter {
    private static TextFormatter instance;

    public static synchronized TextFormatter getInstance() {
        if (instance == null) {
            instance = new TextFormatter();
        }
        return instance;
    }

    public CharSequence format(Context context, String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html);
    }
}
