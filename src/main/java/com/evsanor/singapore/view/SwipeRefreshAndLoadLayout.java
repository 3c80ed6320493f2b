package com.evsanor.singapore.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that also loads more: pulling down at the top calls onRefresh, pushing up
 * when the content cannot scroll further down calls onLoadMore (the spinner shows until
 * setRefreshing(false)). The mode says which of the two gestures are on.
 */
public class SwipeRefreshAndLoadLayout extends SwipeRefreshLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener mListener;
	private final int mTouchSlop;
	private float mDownY;

	public SwipeRefreshAndLoadLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshAndLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		mListener = listener;
		super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
	}

	@Override
	public boolean canChildScrollUp() {
		// With pull-from-start off, the top gesture never starts.
		return mMode == Mode.PULL_FROM_END || super.canChildScrollUp();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (mMode != Mode.PULL_FROM_START && mListener != null && !isRefreshing()
					&& mDownY - ev.getY() > mTouchSlop && !contentCanScrollDown()) {
				setRefreshing(true);
				mListener.onLoadMore();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean contentCanScrollDown() {
		// SwipeRefreshLayout adds its progress circle first, so the content is the last child.
		View content = getChildAt(getChildCount() - 1);
		return content != null && content.canScrollVertically(1);
	}

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}
}
