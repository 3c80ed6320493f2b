/*
 * A plain LinearLayout with its own type; its only constructor takes attributes, as layout
 * inflation does.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container of a search bar.
 */
public class SearchWidget extends LinearLayout {

    public SearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
