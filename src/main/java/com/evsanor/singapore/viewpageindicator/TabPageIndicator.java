/*
 * Fills a horizontal scroll view with one equal-width tab per page of the bound ViewPager and
 * keeps the marked tab in step with the pager in both directions. setViewPager makes this view the
 * pager's page change listener, so the host's own listener goes through setOnPageChangeListener
 * and receives every forwarded event. notifyDataSetChanged rebuilds all tabs from the adapter and
 * needs a pager bound first. setCurrentItem marks one tab and scrolls it toward the centre.
 */
package com.evsanor.singapore.viewpageindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.adapter.IconPagerAdapter;

/**
 * A row of tabs, one per page of the bound ViewPager, titled by the adapter's page titles (and
 * iconed when the adapter is an IconPagerAdapter). Tapping a tab selects its page; the selected
 * page's tab is marked.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Index of the marked tab, kept across rebuilds and clamped to the last tab when pages are
	 * removed.
	 */
	private int mSelectedTabIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing, so the tabs are not rebuilt.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			// The previous pager stops reporting page changes to this view.
			mViewPager.setOnPageChangeListener(null);
		}
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		IconPagerAdapter iconAdapter = null;
		if (adapter instanceof IconPagerAdapter) {
			iconAdapter = (IconPagerAdapter) adapter;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title, iconAdapter == null ? 0 : iconAdapter.getIconResId(i));
		}
		// With fewer pages than the saved index, the last tab is marked. With no pages the index
		// becomes -1, and setCurrentItem returns without any change.
		if (mSelectedTabIndex >= count) {
			mSelectedTabIndex = count - 1;
		}
		setCurrentItem(mSelectedTabIndex);
	}

	private void addTab(final int index, CharSequence text, int iconResId) {
		TextView tabView = new TextView(getContext());
		tabView.setGravity(Gravity.CENTER);
		tabView.setText(text);
		tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tabView.setTextColor(getResources().getColorStateList(R.color.shell_indicator_text));
		tabView.setBackgroundResource(R.drawable.shell_indicator_tab);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		tabView.setPadding(pad, pad, pad, pad);
		if (iconResId != 0) {
			tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
		}
		tabView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(index);
			}
		});
		// Zero width with weight 1 gives every tab an equal share of the row, which
		// setFillViewport stretches to at least the view's width.
		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public void setCurrentItem(int item) {
		// Negative indexes and calls before a pager is bound are ignored.
		if (mViewPager == null || item < 0) {
			return;
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View child = mTabLayout.getChildAt(i);
			child.setSelected(i == item);
			if (i == item) {
				// Scrolls so the tab's centre lines up with this view's centre. For example, a 200
				// px tab at left 600 in a 1080 px view scrolls to 600 - 440 = 160.
				smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Pager-driven changes mark the tab first and only then reach the host's listener.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}
}
