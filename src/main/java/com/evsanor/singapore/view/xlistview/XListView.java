/*
 * Adds a zero-height header row and a hidden footer row to a ListView and drives both from
 * onTouchEvent. While the first row is visible, vertical moves resize the header; on release it
 * either holds at its threshold height and calls onRefreshd, or collapses. With loading enabled
 * and the last row visible, an upward move of more than 50 px in one event, or a footer tap, calls
 * onLoadMored. onScroll only records the row count that this last-row check uses, and the host
 * ends each state with stopRefresh or stopLoadMore.
 */
package com.evsanor.singapore.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a pull-down header (refresh) and a footer (load more). The header is row 0, so
 * item positions given to OnItemClickListener start at 1. Pulling the first row down past the
 * header height and releasing calls onRefreshd(); reaching the last row and pulling up, or tapping
 * the footer, calls onLoadMored() while loading is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Raw Y of the previous touch event; -1 means no gesture is being tracked.
	 */
	private float mLastY = -1;
	private XListViewListener mListViewListener;
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	private ProgressBar mHeaderProgressBar;
	/**
	 * 60 dp in pixels: the pull threshold for a refresh and the header height while a refresh
	 * runs.
	 */
	private int mHeaderViewHeight;
	private boolean mPullRefreshing = false;
	private LinearLayout mFooterView;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;
	/**
	 * Total rows including header and footer, as last reported to onScroll.
	 */
	private int mTotalItemCount;

	private final static float OFFSET_RADIO = 1.8f;
	/**
	 * Minimum upward travel in pixels, within a single move event, that triggers load-more.
	 */
	private final static int PULL_LOAD_MORE_DELTA = 50;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registers this view as its own scroll listener so mTotalItemCount stays current.
		super.setOnScrollListener(this);
		float density = getResources().getDisplayMetrics().density;
		mHeaderViewHeight = (int) (60 * density);

		mHeaderView = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.HORIZONTAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderProgressBar = new ProgressBar(context);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderContent.addView(mHeaderProgressBar, new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density)));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		mHeaderHintView = new TextView(context);
		mHeaderHintView.setTextColor(Color.DKGRAY);
		mHeaderHintView.setText("下拉刷新");
		mHeaderTimeView = new TextView(context);
		mHeaderTimeView.setTextColor(Color.GRAY);
		texts.addView(mHeaderHintView);
		texts.addView(mHeaderTimeView);
		mHeaderContent.addView(texts);
		// Header content starts at height 0 inside its wrapper, so the header row takes no space
		// until pulled.
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView);

		mFooterView = new LinearLayout(context);
		mFooterView.setOrientation(LinearLayout.HORIZONTAL);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
		mFooterProgressBar = new ProgressBar(context);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterView.addView(mFooterProgressBar, new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density)));
		mFooterHintView = new TextView(context);
		mFooterHintView.setTextColor(Color.DKGRAY);
		mFooterHintView.setText("查看更多");
		mFooterView.addView(mFooterHintView);
		mFooterView.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// the footer goes in once, as the last row
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// Added before super.setAdapter, which then includes the footer as the last row.
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.setVisibility(View.GONE);
			// Without a click listener, footer taps do nothing while loading is disabled.
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterView.setVisibility(View.VISIBLE);
			mFooterHintView.setText("查看更多");
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * Called by the host when its refresh is done: collapses the header and clears the flag, so
	 * the next pull can start a refresh.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderHintView.setText("下拉刷新");
		setHeaderHeight(0);
	}

	/**
	 * Clears the flag so a later scroll or footer tap can start another load.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
		}
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterHintView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// The delta is truncated to an int before it is added, and setHeaderHeight clamps the
		// result at 0.
		setHeaderHeight((int) delta + getHeaderHeight());
		// During a refresh the hint keeps its loading text whatever the height.
		if (!mPullRefreshing) {
			if (getHeaderHeight() > mHeaderViewHeight) {
				mHeaderHintView.setText("松开刷新数据");
			} else {
				mHeaderHintView.setText("下拉刷新");
			}
		}
		// Keeps the list on its first row so the growing header stays in view.
		setSelection(0);
	}

	private void startLoadMore() {
		// Only one load runs at a time; later triggers are ignored until stopLoadMore.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterHintView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMored();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// A header that is already open also shrinks on upward moves. For example, a 36 px
			// downward move adds 20 px of header.
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& deltaY < -PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			break;
		default:
			// Any other action, such as UP or CANCEL, ends the gesture.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release beyond the threshold starts a refresh and holds the header at
				// mHeaderViewHeight, and a shorter pull collapses it. While a refresh runs, the
				// header is left as it is.
				if (!mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderProgressBar.setVisibility(View.VISIBLE);
					mHeaderHintView.setText("正在加载...");
					setHeaderHeight(mHeaderViewHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefreshd();
					}
				} else if (!mPullRefreshing) {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
	}

	public void setXListViewListener(XListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * Refresh and load-more callbacks.
	 */
	public interface XListViewListener {
		public void onRefreshd();

		public void onLoadMored();
	}
}
