/*
 * A ViewPager that lets child views keep touch gestures unless interception is enabled through
 * isInterceptable. A page-change listener mirrors the scroll state, and while a page is dragging
 * or settling, the standard ViewPager logic decides. Each new ACTION_DOWN resets interception to
 * off, so callers must re-enable it within every gesture. Enabling it mid-gesture first feeds the
 * pager a synthetic ACTION_DOWN, giving it a start point for drag detection.
 */
package com.evsanor.singapore.main.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PreviewerViewPager extends ViewPager {

    private boolean interceptable = false;
    // Set when interception gets enabled, so the pager first sees a synthetic ACTION_DOWN
    private boolean needsDownDispatch = false;
    private int scrollState = SCROLL_STATE_IDLE;

    public PreviewerViewPager(Context context) {
        this(context, null);
    }

    public PreviewerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new PageStateListener());
    }

    public void isInterceptable(boolean interceptable) {
        // Only a false-to-true change arms the synthetic down, so repeated true calls do not reset
        // the drag start.
        if (!this.interceptable && interceptable) {
            needsDownDispatch = true;
        }
        this.interceptable = interceptable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An ongoing swipe is never cut off by the interceptable flag.
        if (scrollState != SCROLL_STATE_IDLE) {
            return super.onInterceptTouchEvent(ev);
        }
        if (needsDownDispatch) {
            int action = ev.getAction();
            // The event is modified in place, and its real action is restored afterwards so
            // children still see the genuine action.
            ev.setAction(MotionEvent.ACTION_DOWN);
            super.onInterceptTouchEvent(ev);
            ev.setAction(action);
            needsDownDispatch = false;
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            interceptable = false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (!interceptable) {
                // While interception is disabled, move events stay with the child, for example to
                // pan a zoomed image.
                return false;
            }
        }
        // The base method still runs so the pager keeps tracking the gesture even when its answer
        // is discarded.
        boolean isIntercept = super.onInterceptTouchEvent(ev);
        return interceptable && isIntercept;
    }

    private class PageStateListener extends SimpleOnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // The state is idle, dragging or settling, and it gates onInterceptTouchEvent.
            scrollState = state;
        }

    }

}
