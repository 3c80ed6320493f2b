/*
 * Builds the whole scrolling content in code: a collapsed pull-down header, two side-by-side
 * columns and a hidden load-more footer. setAdapter and the adapter's DataSetObserver both call
 * fillColumns, which rebuilds every row and places each one by the columns' measured heights.
 * onTouchEvent grows the header while the view is scrolled to the top. On release it either starts
 * a refresh through IXListViewListener or collapses the header; an upward move at the bottom or a
 * footer tap starts a load-more. The host ends each state with stopRefresh or stopLoadMore, and no
 * new refresh or load starts while its flag is still set.
 */
package com.evsanor.singapore.view.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Two-column waterfall list with pull-down refresh and a load-more footer. Each row of the adapter
 * goes into the column that is shorter at that moment. A header sits before the rows, so the
 * positions given to the OnItemClickListener start at 1 (row index + 1).
 */
public class PLA_XListView extends PLA_AdapterView<ListAdapter> {

	private static final int COLUMN_COUNT = 2;
	/**
	 * Drag distance is divided by this, so a 90 px finger move grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private ListAdapter mAdapter;
	private final LinearLayout mContent;
	private final LinearLayout mColumns;
	private final LinearLayout[] mColumnViews = new LinearLayout[COLUMN_COUNT];
	/**
	 * Sum of the measured row heights in each column, reset and rebuilt by fillColumns and used
	 * only to choose where the next row goes.
	 */
	private final int[] mColumnHeights = new int[COLUMN_COUNT];
	private final LinearLayout mHeaderContent;
	private final TextView mHeaderHintView;
	private final TextView mHeaderTimeView;
	private final ProgressBar mHeaderProgressBar;
	private final LinearLayout mFooterView;
	private final TextView mFooterHintView;
	/**
	 * 60 dp in pixels: pulling the header beyond this arms a refresh, and a running refresh holds
	 * the header at exactly this height.
	 */
	private final int mHeaderViewHeight;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	/**
	 * Raw Y of the previous touch event; -1 means no gesture is being tracked and the next event
	 * starts one.
	 */
	private float mLastY = -1;

	/**
	 * Any change or invalidation of the adapter's data rebuilds both columns from scratch.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	public PLA_XListView(Context context) {
		this(context, null);
	}

	public PLA_XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mHeaderViewHeight = (int) (60 * density);
		setFillViewport(true);

		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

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
		// Header content starts at height 0, so it stays invisible until a pull enlarges it
		// through setHeaderHeight.
		mContent.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

		mColumns = new LinearLayout(context);
		mColumns.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < COLUMN_COUNT; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			// Zero width with weight 1 splits the row width equally between the columns.
			mColumns.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			mColumnViews[i] = column;
		}
		mContent.addView(mColumns, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		mFooterView = new LinearLayout(context);
		mFooterView.setOrientation(LinearLayout.HORIZONTAL);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
		mFooterHintView = new TextView(context);
		mFooterHintView.setTextColor(Color.DKGRAY);
		mFooterHintView.setText("查看更多");
		mFooterView.addView(mFooterHintView);
		// Stays hidden until setPullLoadEnable(true).
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mContent.addView(mFooterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(ListAdapter adapter) {
		// Detach from the old adapter so its later changes no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillColumns();
	}

	/** Lays every row of the adapter out again, each into the currently shorter column. */
	private void fillColumns() {
		for (int i = 0; i < COLUMN_COUNT; i++) {
			mColumnViews[i].removeAllViews();
			mColumnHeights[i] = 0;
		}
		if (mAdapter == null) {
			return;
		}
		// Before the first layout getWidth() is 0, so the screen width is used instead; for
		// example, a 1080 px screen gives 540 px columns.
		int columnWidth = getWidth() > 0 ? getWidth() / COLUMN_COUNT
				: getResources().getDisplayMetrics().widthPixels / COLUMN_COUNT;
		for (int position = 0; position < mAdapter.getCount(); position++) {
			// Ties go to the lower index: with heights {300, 300} the row goes to column 0.
			int shortest = 0;
			for (int i = 1; i < COLUMN_COUNT; i++) {
				if (mColumnHeights[i] < mColumnHeights[shortest]) {
					shortest = i;
				}
			}
			// convertView is always null, so the adapter creates a new view for every row on each
			// rebuild.
			final View child = mAdapter.getView(position, null, mColumnViews[shortest]);
			final int clickPosition = position + 1;
			final long id = mAdapter.getItemId(position);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(child, clickPosition, id);
				}
			});
			mColumnViews[shortest].addView(child);
			// Measuring at exact column width and unbounded height gives the row's natural height
			// before layout. For example, rows of 200, 150 and 120 px go to columns 0, 1 and 1,
			// leaving {200, 270}, so a fourth row goes to column 0.
			child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mColumnHeights[shortest] += child.getMeasuredHeight();
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Disabling also collapses any header that is already pulled out.
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Enabling clears a pending load and shows the footer with its idle hint.
		if (enable) {
			mPullLoading = false;
			mFooterHintView.setText("查看更多");
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * Called by the host when its refresh is done: hides the spinner, restores the idle hint and
	 * collapses the header, which lets the next pull start a refresh.
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderHintView.setText("下拉刷新");
		setHeaderHeight(0);
	}

	/**
	 * Clears the loading flag so the next bottom scroll or footer tap can start another load.
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHintView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Upward drags can make the sum negative, so the height is clamped at 0.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Repeated move events at the bottom therefore produce one onLoadMore until stopLoadMore
		// is called.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHintView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If ACTION_DOWN never reached this view, the first event seen here seeds mLastY so that
		// its delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header is resized only at scroll offset 0. An open header also shrinks on upward
			// moves, and returning true keeps the ScrollView from scrolling during the pull.
			if (mEnablePullRefresh && !mPullRefreshing && getScrollY() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				// At density 2 the threshold is 120 px, which takes about 216 px of finger travel.
				mHeaderHintView.setText(getHeaderHeight() > mHeaderViewHeight ? "松开刷新数据" : "下拉刷新");
				return true;
			}
			// The bottom is reached when the content height is no more than the scroll offset plus
			// the view height, and the finger is moving up.
			if (deltaY < 0 && getChildAt(0).getHeight() <= getScrollY() + getHeight()) {
				startLoadMore();
			}
			break;
		// UP, CANCEL and any other action end the gesture. A header pulled beyond
		// mHeaderViewHeight starts a refresh and stays at that height; a shorter one collapses.
		default:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderProgressBar.setVisibility(View.VISIBLE);
					mHeaderHintView.setText("正在加载...");
					setHeaderHeight(mHeaderViewHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Refresh and load-more callbacks.
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
