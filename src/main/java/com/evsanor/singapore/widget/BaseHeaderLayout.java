package com.evsanor.singapore.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the header views shown above a list (as the list's first row): a vertical layout the
 * subclass inflates its content into.
 */
public class BaseHeaderLayout extends LinearLayout {

    public BaseHeaderLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
