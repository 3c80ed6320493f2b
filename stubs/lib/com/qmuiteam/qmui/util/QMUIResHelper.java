// Stand-in for QMUI Android 1.x QMUIResHelper (1.x not served): resolves a theme attribute to a drawable.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class QMUIResHelper {

    /**
     * The drawable the context's theme gives the attribute, or null when the theme does not set it.
     */
    public static Drawable getAttrDrawable(Context context, int attrRes) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attrRes});
        try {
            return ta.getDrawable(0);
        } finally {
            ta.recycle();
        }
    }
}
