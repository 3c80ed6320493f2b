package com.evsanor.singapore.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

/**
 * Two-column staggered grid: each row of the adapter goes into the column that is shorter at that
 * moment, and the columns scroll together. Taps and long presses report the row's adapter
 * position (starting at 0).
 */
public class StaggeredGridView extends ScrollView {

	private static final int COLUMN_COUNT = 2;

	private ListAdapter mAdapter;
	private final LinearLayout[] mColumnViews = new LinearLayout[COLUMN_COUNT];
	private final int[] mColumnHeights = new int[COLUMN_COUNT];
	private OnItemClickListener mOnItemClickListener;
	private OnItemLongClickListener mOnItemLongClickListener;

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

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		LinearLayout columns = new LinearLayout(context);
		columns.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < COLUMN_COUNT; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			columns.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			mColumnViews[i] = column;
		}
		addView(columns, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillColumns();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClickListener = listener;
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
		int columnWidth = getWidth() > 0 ? getWidth() / COLUMN_COUNT
				: getResources().getDisplayMetrics().widthPixels / COLUMN_COUNT;
		for (int position = 0; position < mAdapter.getCount(); position++) {
			int shortest = 0;
			for (int i = 1; i < COLUMN_COUNT; i++) {
				if (mColumnHeights[i] < mColumnHeights[shortest]) {
					shortest = i;
				}
			}
			final View child = mAdapter.getView(position, null, mColumnViews[shortest]);
			final int itemPosition = position;
			final long id = mAdapter.getItemId(position);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(StaggeredGridView.this, child, itemPosition, id);
					}
				}
			});
			child.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return mOnItemLongClickListener != null
							&& mOnItemLongClickListener.onItemLongClick(StaggeredGridView.this, child, itemPosition, id);
				}
			});
			mColumnViews[shortest].addView(child);
			child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mColumnHeights[shortest] += child.getMeasuredHeight();
		}
	}

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(StaggeredGridView parent, View view, int position, long id);
	}
}
