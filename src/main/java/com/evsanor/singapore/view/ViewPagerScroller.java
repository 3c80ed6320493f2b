/*
 * Makes every scroll a ViewPager starts with this scroller last mDuration milliseconds. Both
 * startScroll overloads pass mDuration to the superclass, so any duration the caller gives is
 * ignored.
 */
package com.evsanor.singapore.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller for a ViewPager whose page changes always take the set duration.
 */
public class ViewPagerScroller extends Scroller {
	/**
	 * Milliseconds, 250 until setDurationTime is called.
	 */
	private int mDuration = 250;

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setDurationTime(int duration) {
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
