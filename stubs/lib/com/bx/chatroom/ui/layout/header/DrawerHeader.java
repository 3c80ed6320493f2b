// Stand-in for the DrawerHeader refresh header bundled with the repackaged SmartRefreshLayout 2.x
// (com.bx.chatroom.ui.layout, not served): a header with a drawer area of mDrawerHeight that stays open above the
// content once a refresh has finished (while the drawer is enabled), and a spinner shown while refreshing. A pull
// made while the drawer is open refreshes through the header's own listener; the caller ends that refresh with
// finishRefresh(boolean).
package com.bx.chatroom.ui.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bx.chatroom.ui.layout.api.RefreshHeader;
import com.bx.chatroom.ui.layout.api.RefreshLayout;
import com.bx.chatroom.ui.layout.constant.RefreshState;
import com.bx.chatroom.ui.layout.listener.OnRefreshListener;
import com.bx.chatroom.ui.layout.util.SmartUtil;

public class DrawerHeader extends ViewGroup implements RefreshHeader {

    private final ProgressBar mIndicator;
    private final int mIndicatorHeight;
    private int mDrawerHeight;
    private int mContentHeight;
    private boolean mEnableDrawer;
    private boolean mDrawerOpen;
    private boolean mRefreshing;
    private boolean mLayoutRefreshing;
    private OnRefreshListener mOnRefreshListener;

    public DrawerHeader(Context context) {
        this(context, null);
    }

    public DrawerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorHeight = SmartUtil.dp2px(60);
        mIndicator = new ProgressBar(context);
        mIndicator.setVisibility(GONE);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * A disabled drawer is closed and does not open.
     */
    public void setEnableDrawer(boolean enable) {
        mEnableDrawer = enable;
        if (!enable) {
            mDrawerOpen = false;
        }
        update();
    }

    /**
     * The drawer's height: the one set, else the header's layout height, else the height of the
     * header's own children.
     */
    public int getmDrawerHeight() {
        if (mDrawerHeight > 0) {
            return mDrawerHeight;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp != null && lp.height > 0 ? lp.height : mContentHeight;
    }

    public void setmDrawerHeight(int drawerHeight) {
        mDrawerHeight = drawerHeight;
        update();
    }

    public void closeDrawer() {
        mDrawerOpen = false;
        update();
    }

    /**
     * Ends a refresh started through the header's listener; after a successful one the drawer
     * opens when it is enabled.
     */
    public void finishRefresh(boolean success) {
        mRefreshing = false;
        if (success) {
            settle();
        }
        update();
    }

    private void settle() {
        if (mEnableDrawer) {
            mDrawerOpen = true;
        }
    }

    private boolean isDrawerShown() {
        return mEnableDrawer && mDrawerOpen;
    }

    private void update() {
        mIndicator.setVisibility(mRefreshing || mLayoutRefreshing ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mLayoutRefreshing = newState == RefreshState.Refreshing;
        if (oldState == RefreshState.Refreshing && newState == RefreshState.None) {
            settle();
        }
        update();
    }

    @Override
    public boolean onRefreshReleased(RefreshLayout refreshLayout) {
        if (!isDrawerShown() || mOnRefreshListener == null) {
            return false;
        }
        if (!mRefreshing) {
            mRefreshing = true;
            update();
            mOnRefreshListener.onRefresh(refreshLayout);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int wrapSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mContentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mIndicator) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(mIndicatorHeight, MeasureSpec.AT_MOST));
            } else if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, wrapSpec);
                mContentHeight = Math.max(mContentHeight, child.getMeasuredHeight());
            }
        }
        int height = (mIndicator.getVisibility() == VISIBLE ? mIndicatorHeight : 0) + (isDrawerShown() ? getmDrawerHeight() : 0);
        setMeasuredDimension(width, height);
    }

    /**
     * The spinner centred at the top, the drawer's children below it, clipped to the header.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int top = 0;
        if (mIndicator.getVisibility() == VISIBLE) {
            int left = (width - mIndicator.getMeasuredWidth()) / 2;
            int indicatorTop = (mIndicatorHeight - mIndicator.getMeasuredHeight()) / 2;
            mIndicator.layout(left, indicatorTop, left + mIndicator.getMeasuredWidth(), indicatorTop + mIndicator.getMeasuredHeight());
            top = mIndicatorHeight;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mIndicator && child.getVisibility() != GONE) {
                child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
