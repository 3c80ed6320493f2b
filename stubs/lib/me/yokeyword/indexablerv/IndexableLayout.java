// Stand-in for IndexableRecyclerView 1.3 IndexableLayout (me.yokeyword.indexablerv, not served): a RecyclerView
// of items sorted and grouped by the first letter of their pinyin (TinyPinyin), header sections on top, and a bar of
// index letters on the right that scrolls to a group when touched.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {

    /**
     * Sort by the index letter only, keeping the given order inside each letter.
     */
    public static final int MODE_FAST = 0;

    private static final String INDEX_OTHER = "#";

    private final RecyclerView mRecy;
    private final IndexBar mIndexBar;
    private final RealAdapter mRealAdapter = new RealAdapter();
    private final List<SimpleHeaderAdapter> mHeaders = new ArrayList<>();
    private List<EntityWrapper> mSorted = new ArrayList<>();
    private IndexableAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private int mCompareMode = MODE_FAST;
    private TextView mCenterOverlay;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    // The attrs go only to FrameLayout: the index bar is always grey 11sp text in a 24dp column,
    // unlike the library, which styles the bar from its indexBar_ XML attributes such as text
    // colour, text size and background.
    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecy = new RecyclerView(context);
        mRecy.setVerticalScrollBarEnabled(false);
        addView(mRecy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecy.setLayoutManager(layoutManager);
    }

    /**
     * MODE_FAST sorts by the index letter alone; any other mode also sorts by the whole pinyin
     * inside each letter.
     */
    public void setCompareMode(int mode) {
        // Only MODE_FAST is defined here, and any other value sorts by the whole pinyin inside
        // each letter, as the library's MODE_ALL_LETTERS does.
        mCompareMode = mode;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        mRecy.setAdapter(mRealAdapter);
        onDataChanged();
    }

    /**
     * Adds a section above the sorted items, with its own letter on the index bar.
     */
    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> adapter) {
        mHeaders.add(adapter);
        rebuild();
    }

    /**
     * Shows the touched index letter large in the middle of the layout while the bar is touched.
     */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay != null) {
            return;
        }
        mCenterOverlay = new TextView(getContext());
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mCenterOverlay.setTextColor(Color.WHITE);
        mCenterOverlay.setBackgroundColor(0x99000000);
        mCenterOverlay.setGravity(Gravity.CENTER);
        mCenterOverlay.setVisibility(GONE);
        addView(mCenterOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    /**
     * Sorts the adapter's items into titled letter groups and hands the rows to its callback.
     */
    void onDataChanged() {
        if (mAdapter == null) {
            return;
        }
        List<? extends IndexableEntity> items = mAdapter.getItems();
        List<EntityWrapper> contents = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity item = items.get(i);
                String indexBy = item.getFieldIndexBy();
                String pinyin = indexBy == null ? "" : Pinyin.toPinyin(indexBy, "").toUpperCase(Locale.ROOT);
                item.setFieldPinyinIndexBy(pinyin);
                char first = pinyin.length() > 0 ? pinyin.charAt(0) : ' ';
                EntityWrapper wrapper = new EntityWrapper();
                wrapper.index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : INDEX_OTHER;
                wrapper.indexTitle = wrapper.index;
                wrapper.pinyin = pinyin;
                wrapper.data = item;
                wrapper.originalIndex = i;
                contents.add(wrapper);
            }
        }
        Collections.sort(contents, new Comparator<EntityWrapper>() {
            @Override
            public int compare(EntityWrapper a, EntityWrapper b) {
                int byIndex = indexOrder(a.index).compareTo(indexOrder(b.index));
                if (byIndex != 0 || mCompareMode == MODE_FAST) {
                    return byIndex;
                }
                return a.pinyin.compareTo(b.pinyin);
            }
        });
        List<EntityWrapper> sorted = new ArrayList<>();
        String lastIndex = null;
        for (EntityWrapper wrapper : contents) {
            if (!wrapper.index.equals(lastIndex)) {
                sorted.add(title(wrapper.index, wrapper.indexTitle));
                lastIndex = wrapper.index;
            }
            sorted.add(wrapper);
        }
        mSorted = sorted;
        rebuild();
        if (mAdapter.getIndexCallback() != null) {
            mAdapter.getIndexCallback().onFinished(sorted);
        }
    }

    /**
     * "#" (anything not starting with a letter) goes after Z.
     */
    private static String indexOrder(String index) {
        return INDEX_OTHER.equals(index) ? "[" : index;
    }

    private static EntityWrapper title(String index, String indexTitle) {
        EntityWrapper wrapper = new EntityWrapper();
        wrapper.index = index;
        wrapper.indexTitle = indexTitle;
        wrapper.itemType = EntityWrapper.TYPE_TITLE;
        return wrapper;
    }

    /**
     * Header sections first, then the sorted groups; the index bar lists each section's letter once.
     */
    private void rebuild() {
        List<EntityWrapper> rows = new ArrayList<>();
        for (SimpleHeaderAdapter header : mHeaders) {
            if (header.mIndexTitle != null) {
                rows.add(title(header.mIndex, header.mIndexTitle));
            }
            if (header.mDatas != null) {
                for (Object data : header.mDatas) {
                    EntityWrapper wrapper = new EntityWrapper();
                    wrapper.index = header.mIndex;
                    wrapper.data = data;
                    wrapper.header = header;
                    rows.add(wrapper);
                }
            }
        }
        rows.addAll(mSorted);
        List<String> letters = new ArrayList<>();
        for (EntityWrapper row : rows) {
            if (row.index != null && !letters.contains(row.index)) {
                letters.add(row.index);
            }
        }
        mRealAdapter.mRows = rows;
        mRealAdapter.notifyDataSetChanged();
        mIndexBar.setLetters(letters);
    }

    private void scrollToIndex(String index) {
        List<EntityWrapper> rows = mRealAdapter.mRows;
        for (int i = 0; i < rows.size(); i++) {
            if (index.equals(rows.get(i).index)) {
                if (mLayoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(i, 0);
                } else {
                    mRecy.scrollToPosition(i);
                }
                return;
            }
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // No title row stays pinned at the top while the list scrolls, unlike the library's layout,
    // which keeps the current group's title stuck there.
    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<EntityWrapper> mRows = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).itemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Title rows get no click handling, and content rows no long-click handling, unlike
            // the library, whose adapter also offers title click and long-click listeners.
            if (viewType == EntityWrapper.TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener listener = mAdapter.getOnItemContentClickListener();
                    if (position == RecyclerView.NO_POSITION || listener == null) {
                        return;
                    }
                    EntityWrapper row = mRows.get(position);
                    listener.onItemClick(v, row.originalIndex, position, row.data);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper row = mRows.get(position);
            if (row.itemType == EntityWrapper.TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.indexTitle);
            } else if (row.header != null) {
                row.header.mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            } else {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }

    private class IndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mLetterHeight;
        private List<String> mLetters = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            mLetterHeight = dp(16);
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        }

        void setLetters(List<String> letters) {
            mLetters = letters;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(mLetters.size() * mLetterHeight, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float baseline = (mLetterHeight - mPaint.ascent() - mPaint.descent()) / 2f;
            for (int i = 0; i < mLetters.size(); i++) {
                canvas.drawText(mLetters.get(i), getWidth() / 2f, i * mLetterHeight + baseline, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLetters.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int i = Math.max(0, Math.min(mLetters.size() - 1, (int) (event.getY() / mLetterHeight)));
                    String letter = mLetters.get(i);
                    scrollToIndex(letter);
                    if (mCenterOverlay != null) {
                        mCenterOverlay.setText(letter);
                        mCenterOverlay.setVisibility(VISIBLE);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mCenterOverlay != null) {
                        mCenterOverlay.setVisibility(GONE);
                    }
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
