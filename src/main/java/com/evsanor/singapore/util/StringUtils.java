package com.evsanor.singapore.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small text helpers: empty check, a safe substring and parsing of the forum's "yyyy-MM-dd HH:mm:ss" dates.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }

    /** The characters from start to end of text (end is clipped to the text length). */
    public static String substring(int start, int end, String text) {
        if (text == null) return "";
        return text.substring(Math.min(start, text.length()), Math.min(end, text.length()));
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm"); the current time when it cannot. */
    public static Date parseDate(String text) {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            } catch (ParseException | NullPointerException e) {
                // next pattern
            }
        }
        return new Date();
    }
}
