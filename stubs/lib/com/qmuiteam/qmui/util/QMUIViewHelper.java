// Stand-in for QMUI Android 1.x QMUIViewHelper (1.x not served): sets a background without losing the view's padding.
package com.qmuiteam.qmui.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class QMUIViewHelper {

    /**
     * A background drawable with its own padding replaces the view's padding; this puts the
     * view's padding back after setting it.
     */
    public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
        int[] padding = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
        view.setBackground(drawable);
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }
}
