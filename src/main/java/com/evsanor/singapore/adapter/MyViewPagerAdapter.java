/*
 * Gives a ViewPager three ready-made page views: instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, destroyItem removes it, and
 * isViewFromObject matches by identity.
 */
package com.evsanor.singapore.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over the three prebuilt lively pages (all, friends, nearby), titled to match.
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private static final String[] TITLE = new String[] { "全部", "好友", "附近" };
	private List<View> pagerList;

	public MyViewPagerAdapter(List<View> pagerList) {
		this.pagerList = pagerList;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// Fixed at three: pagerList needs at least three views, or get(position) throws.
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pagerList.get(position), 0);
		return pagerList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pagerList.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLE[position % TITLE.length];
	}
}
