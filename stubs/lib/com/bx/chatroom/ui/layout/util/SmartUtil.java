// Stand-in for SmartRefreshLayout 2.x SmartUtil, repackaged as com.bx.chatroom.ui.layout (not served): dp to px.
package com.bx.chatroom.ui.layout.util;

import android.content.res.Resources;

public class SmartUtil {

    /**
     * dp to px with the system display density, rounded.
     */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
