package com.evsanor.singapore.util;

import android.content.Context;

/**
 * Status bar height from the system dimension "status_bar_height" (0 when the system has none).
 */
public class DisplayUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
