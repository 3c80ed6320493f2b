/*
 * Toolbar touch listener that scrolls the portal article back to the top when the multi-tap
 * detector reports exactly two taps.
 */
package com.evsanor.singapore.ui.activity.portal;

import android.view.MotionEvent;
import android.view.View;

class DoubleTapScrollListener extends PortalViewActivity.MultiTapTouchListener {

    final PortalViewActivity activity;
    DoubleTapScrollListener(PortalViewActivity activity){
        // MultiTapTouchListener is an inner class of PortalViewActivity, so its constructor needs
        // an enclosing instance, supplied here as the activity.
        activity.super();
        this.activity = activity;
    }

    @Override
    void onTap(View view, MotionEvent event, int tapNum) {
        // Single taps and triple taps are ignored; only a count of exactly 2 scrolls.
        if(tapNum==2){
            activity.scrollToTop();
        }
    }

}
