package com.evsanor.singapore.utils;

import android.text.Html;

/**
 * Plain text of forum HTML.
 */
public class HtmlUtils {

    /**
     * The text of an HTML fragment, without tags and entities, trimmed.
     */
    public static String toPlainText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * The plain text with every run of white space made one space, for comparing two texts.
     */
    public static String normalize(String html) {
        return toPlainText(html).replaceAll("\\s+", " ");
    }
}
