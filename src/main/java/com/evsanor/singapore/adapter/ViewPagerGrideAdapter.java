/*
 * Shows each GridView of the list as one ViewPager page: the page count follows the list size,
 * instantiateItem attaches the grid at that position and returns it as the page key, and
 * destroyItem detaches it, so a grid is in the container only while the pager keeps its page.
 */
package com.evsanor.singapore.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pager whose pages are the given grids, one grid per page.
 */
public class ViewPagerGrideAdapter extends PagerAdapter {
	private List<GridView> mLists;

	public ViewPagerGrideAdapter(Context context, List<GridView> mLists) {
		this.mLists = mLists;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mLists.get(position));
		return mLists.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mLists.get(position));
	}
}
