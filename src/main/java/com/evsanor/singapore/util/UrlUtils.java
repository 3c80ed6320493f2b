package com.evsanor.singapore.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evsanor.singapore.ui.activity.WebActivity;

/**
 * URL helpers: the host of a URL and opening a URL in the in-app browser.
 */
public class UrlUtils {

    /** The host of the URL ("" when it has none). */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public static void openUrl(Context context, String url) {
        WebActivity.start(context, url);
    }
}
