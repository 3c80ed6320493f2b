package com.evsanor.singapore.util.text;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

/**
 * The one-line summary of a private message: images and voice messages as a label, HTML as
 * plain text.
 */
public class SummaryFormatter {
    private static SummaryFormatter instance;

    public static synchronized SummaryFormatter getInstance() {
        if (instance == null) {
            instance = new SummaryFormatter();
        }
        return instance;
    }

    public CharSequence format(Context context, String summary) {
        if (TextUtils.isEmpty(summary)) {
            return "";
        }
        String text = summary.replaceAll("\\[attachimg\\].*?\\[/attachimg\\]", "[图片]")
                .replaceAll("\\[voice\\].*?\\[/voice\\]", "[语音]");
        return Html.fromHtml(text).toString().trim();
    }
}
