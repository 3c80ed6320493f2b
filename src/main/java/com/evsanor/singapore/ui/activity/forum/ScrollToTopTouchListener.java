/*
 * Reports a double tap on the thread screen to scrollToTop and ignores other tap counts;
 * activity.super() supplies the outer instance that the inner MultiTapTouchListener class needs.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.view.MotionEvent;
import android.view.View;

class ScrollToTopTouchListener extends Viewthread2Activity.MultiTapTouchListener {
    final Viewthread2Activity activity;

    ScrollToTopTouchListener(final Viewthread2Activity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    void onMultiTap(View view, MotionEvent event, int count) {
        if (count == 2) {
            activity.scrollToTop();
        }
    }
}
