// Stand-in for SmartRefreshLayout 2.x, repackaged as com.bx.chatroom.ui.layout (not served): a ViewGroup that
// stacks a header, one content view and a footer; pulling the content down past its top refreshes, and scrolling
// a RecyclerView content to its end loads more.
package com.bx.chatroom.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.chatroom.ui.layout.api.RefreshComponent;
import com.bx.chatroom.ui.layout.api.RefreshFooter;
import com.bx.chatroom.ui.layout.api.RefreshHeader;
import com.bx.chatroom.ui.layout.api.RefreshLayout;
import com.bx.chatroom.ui.layout.constant.RefreshState;
import com.bx.chatroom.ui.layout.listener.OnRefreshLoadMoreListener;
import com.bx.chatroom.ui.layout.util.SmartUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;
    private OnRefreshLoadMoreListener mListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableLoadMore = true;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    private boolean mDragging;
    private int mSpinner;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The content was scrolled to its end (and is long enough to scroll at all).
            if (mEnableLoadMore && mState == RefreshState.None && mListener != null
                    && recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                setState(RefreshState.Loading);
                mListener.onLoadMore(SmartRefreshLayout.this);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = SmartUtil.dp2px(70);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
                if (child instanceof RecyclerView) {
                    ((RecyclerView) child).addOnScrollListener(mScrollListener);
                }
            }
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null && mRefreshHeader != header) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        attach(header.getView(), 0);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null && mRefreshFooter != footer) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        attach(footer.getView(), getChildCount());
        return this;
    }

    private void attach(View view, int index) {
        if (view.getParent() == this) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Shows the layout refreshing (until finishRefresh) without calling the listener, unless the
     * layout is already refreshing or loading. Returns whether it started.
     */
    public boolean autoRefreshAnimationOnly() {
        if (mState != RefreshState.None) {
            return false;
        }
        // Only the state changes here. The library also animates the header open, whereas this
        // stub's header stays wherever onLayout puts it.
        setState(RefreshState.Refreshing);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The state drops to None at once, without the library's finishing delay and animation.
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        mState = state;
        notifyState(mRefreshHeader, oldState, state);
        notifyState(mRefreshFooter, oldState, state);
    }

    private void notifyState(RefreshComponent component, RefreshState oldState, RefreshState newState) {
        if (component != null) {
            component.onStateChanged(this, oldState, newState);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
        }
        return mDragging;
    }

    /**
     * A downward pull while the content is at its top belongs to the layout.
     */
    private void checkDragStart(MotionEvent ev) {
        if (!mDragging && mState == RefreshState.None && ev.getY() - mDownY > mTouchSlop
                && (mContent == null || !mContent.canScrollVertically(-1))) {
            mDragging = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (mDragging) {
                    mSpinner = (int) Math.max(0, (ev.getY() - mDownY - mTouchSlop) * DRAG_RATE);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP && mSpinner >= mTriggerDistance;
                mDragging = false;
                // The pull springs back to 0 even when it starts a refresh, unlike the library,
                // which holds the header open at its height until finishRefresh.
                mSpinner = 0;
                requestLayout();
                // a released pull refreshes, calling the listener, unless already refreshing or loading
                if (release && (mRefreshHeader == null || !mRefreshHeader.onRefreshReleased(this))
                        && autoRefreshAnimationOnly() && mListener != null) {
                    mListener.onRefresh(this);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int wrapSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int used = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mContent && child.getVisibility() != GONE) {
                child.measure(childWidthSpec, wrapSpec);
                used += child.getMeasuredHeight();
            }
        }
        if (mContent != null) {
            mContent.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height - used), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Header on top, then the content, then the footer, all moved down by the current pull.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here the header and footer are laid out in view at rest, and onMeasure shortens the
        // content by their heights. The library instead keeps them outside the visible area until
        // they are pulled into view.
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        top = layoutChild(mRefreshHeader == null ? null : mRefreshHeader.getView(), left, top);
        top = layoutChild(mContent, left, top);
        layoutChild(mRefreshFooter == null ? null : mRefreshFooter.getView(), left, top);
    }

    private int layoutChild(View child, int left, int top) {
        if (child == null || child.getParent() != this || child.getVisibility() == GONE) {
            return top;
        }
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return top + child.getMeasuredHeight();
    }
}
