// Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator, not served): the screen width in pixels.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
