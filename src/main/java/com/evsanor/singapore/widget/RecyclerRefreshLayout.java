package com.evsanor.singapore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a RecyclerView that also asks for the next page when the list is
 * scrolled to within bottomCount items of its end (while more can be loaded and no load is
 * running).
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * onRefresh for a pull, onLoadMore for the next page; hosts without paging keep the empty
     * onLoadMore.
     */
    public interface OnRefreshListener {
        /**
         * By default a pull reloads through refreshData (the thread page's hook).
         */
        default void onRefresh() {
            refreshData();
        }

        default void onLoadMore() {
        }

        default void refreshData() {
        }

        // Hooks some hosts declare as overrides; the layout does not call them itself.
        default void onSwipeRefresh() {
        }

        default void onRefreshFinished() {
        }

        default void onScrollToBottom() {
        }
    }

    private OnRefreshListener listener;
    private RecyclerView recyclerView;
    private boolean canLoadMore = true;
    private boolean loading;
    private int bottomCount = 1;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (recyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    recyclerView = (RecyclerView) child;
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                            if (dy > 0 && isAtBottom()) loadMore();
                        }
                    });
                    break;
                }
            }
        }
    }

    private boolean isAtBottom() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getChildCount() == 0) return false;
        View last = manager.getChildAt(manager.getChildCount() - 1);
        return manager.getPosition(last) >= manager.getItemCount() - bottomCount;
    }

    private void loadMore() {
        if (canLoadMore && !loading && !isRefreshing() && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (listener != null) listener.onRefresh();
    }

    public void setSuperRefreshLayoutListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setOnLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * How close to the end (in items) the next page is asked for.
     */
    public void setBottomCount(int bottomCount) {
        this.bottomCount = bottomCount;
    }

    /**
     * A refresh or page load has ended.
     */
    public void onComplete() {
        loading = false;
        setRefreshing(false);
    }

    public void finishRefresh() {
        onComplete();
    }

    public void stopRefresh() {
        onComplete();
    }
}
