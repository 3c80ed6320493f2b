/*
 * Hosts a resizable menu panel above a content area and turns vertical nested scrolls from
 * descendants into panel resizing: pulling down grows the panel, scrolling up shrinks it toward a
 * minimum, and ending a scroll snaps it to collapsed, normal or refreshing height. The panel's
 * height and this view's own scroll offset move together, so the animator puts the panel at max
 * height at scroll 0 and at min height at maxHeight - minHeight. Finger drags go through dragBy
 * and settling goes through one reusable ValueAnimator. Both then call updateStateFromHeight,
 * which fires expanded/collapsed callbacks and arms a refresh once the panel is pulled far enough.
 * While refreshing, new nested scrolls are refused and expand/collapse return false until
 * setRefreshing(false) ends the refresh, no sooner than one second after it began.
 */
package com.evsanor.singapore.widget.homemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.evsanor.singapore.R;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.ScreenUtils;

import java.lang.ref.WeakReference;

public class HomeLayout extends FrameLayout implements NestedScrollingParent2 {

    /**
     * Only two states exist; heights strictly between min and normal leave the current state
     * unchanged, as updateStateFromHeight shows.
     */
    private enum ScrollState {
        EXPANDED,
        COLLAPSED
    }

    public interface StateListener {
        /** Called when the layout changes to the expanded state. */
        void onExpanded();

        /** Called when the layout changes to the collapsed state. */
        void onCollapsed();
    }

    public interface RefreshListener {
        /** HomeLayout triggers a refresh operation. */
        void onRefresh();

        /** HomeLayout finishes a refresh operation. */
        void onRefreshFinished();
    }

    /**
     * Panel heights in pixels from dimension resources; the scroll offset that matches a panel
     * height h is maxHeight - h.
     */
    private int normalHeight;
    private int maxHeight;
    private int minHeight;
    private int refreshingHeight;
    /**
     * A released panel at least snapThreshold below normal height snaps collapsed; loadThreshold
     * is the extra pull beyond refreshingHeight needed to arm a refresh.
     */
    private int snapThreshold;
    private int loadThreshold;

    private ScrollState scrollState;
    /**
     * Blocks starting nested scrolls, shrinking on pre-scroll, and expand/collapse until the
     * refresh finishes.
     */
    private boolean refreshing = false;
    /**
     * Set once the panel is pulled to refreshingHeight + loadThreshold or more; settleHeight reads
     * it to decide whether releasing starts a refresh.
     */
    private boolean loadTriggered = false;

    private HomeMenuPanel menuPanel;
    private View fixedView;
    private FrameLayout menuContainer;
    private FrameLayout contentContainer;

    private ValueAnimator scrollAnimator;

    private NestedScrollingParentHelper nestedHelper = new NestedScrollingParentHelper(this);
    /**
     * Type of the scroll that last started; onStopNestedScroll compares against it.
     */
    private int nestedScrollType;
    private WeakReference<View> nestedScrollTarget;
    private WeakReference<View> cachedView;

    private StateListener stateListener;
    private RefreshListener refreshListener;
    /**
     * Set in startRefreshing; setRefreshing(false) measures the minimum one-second refresh from
     * it.
     */
    private long refreshStartTime;

    public HomeLayout(Context context) {
        this(context, null);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated views become children before the children declared in XML are added, which
        // the index in onFinishInflate and the addView guards depend on.
        inflate(context, R.layout.layout_home_layout, this);
        menuContainer = findViewById(R.id.fl_menu);
        contentContainer = findViewById(R.id.nsv_content);
        menuPanel = findViewById(R.id.home_menu_panel);

        Resources resources = getResources();
        normalHeight = resources.getDimensionPixelSize(R.dimen.home_menu_panel_height_normal);
        maxHeight = resources.getDimensionPixelSize(R.dimen.home_menu_panel_height_max);
        minHeight = resources.getDimensionPixelSize(R.dimen.home_menu_panel_height_min);
        refreshingHeight = resources.getDimensionPixelSize(R.dimen.home_menu_panel_height_refreshing);
        snapThreshold = resources.getDimensionPixelSize(R.dimen.home_menu_panel_snap_threshold);
        loadThreshold = resources.getDimensionPixelSize(R.dimen.home_menu_panel_loading_threshold);
        // Starts expanded to match the normal-height offset applied in onFinishInflate.
        scrollState = ScrollState.EXPANDED;

        init();
    }

    private void init() {

    }

    /**
     * Called when a descendant wants to start a nested scroll.
     * We only accept nested scrolling on the vertical axis.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target,
                      int axes, int type) {
        // Horizontal-only scrolls and any scroll during a refresh are refused.
        boolean accepted = (axes & SCROLL_AXIS_VERTICAL) != 0 && !refreshing;
        if (accepted) {
            if (scrollAnimator != null) {
                // Stopping a running settle animation lets the new drag start from the panel's
                // current height instead of competing with the animator.
                scrollAnimator.cancel();
            }
        }
        // Type and target are recorded even when the scroll is refused.
        nestedScrollType        = type;
        nestedScrollTarget = new WeakReference<>(target);
        return accepted;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target,
                            int axes, int type) {
        nestedHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    /**
     * The target is stopping a scroll. Settle current HomeMenuPanel's height
     */
    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // Settles after a touch-started scroll ends, or after a fling (non-touch) stops.
        if (nestedScrollType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH) {
            settleHeight(target);
        }
    }

    /**
     * We consume nested scroll, for expanding or collapsing HomeMenuPanel.
     *
     * @param dyConsumed  vertical pixels already consumed by the target's own scrolling operation
     * @param dyUnconsumed vertical pixels that the target wishes to scroll but were not scrolled themselves.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        // Negative unconsumed dy means the child is already at its top and the user keeps pulling
        // down, so the panel grows by the leftover.
        if (dyUnconsumed < 0) {// scroll down
            int y = getScrollY();
            if (y > 0) {
                if (type == ViewCompat.TYPE_TOUCH) {
                    // Clamped so scroll never goes below 0 (panel at max height): with y = 100 and
                    // dyUnconsumed = -150 it drags by -100.
                    dragBy(Math.max(-y, dyUnconsumed));
                } else {
                    // A fling only grows the panel while it is smaller than normal and stops at
                    // normal: max 600, normal 400, y = 300, dy = -150 gives max(-100, -150) =
                    // -100, ending at y = 200.
                    if (y > maxHeight - normalHeight) {
                        dragBy(Math.max(maxHeight - normalHeight - y, dyUnconsumed));
                    }
                }
                updateStateFromHeight(target, type);
            }
        }
    }

    /**
     * While not refreshing, upward scrolls of any nested child first shrink the HomeMenuPanel.
     *
     * @param dy vertical pixels the target wishes to scroll
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy,
                              int[] consumed, int type) {
        if (dy > 0 && !refreshing) {// scroll up
            // y is the scroll offset minus the collapsed offset, so it is negative while the panel
            // is taller than minHeight.
            int y = minHeight - maxHeight + getScrollY();
            if (y < 0) {
                // Consumes only what is left before collapse: min 100, max 600, scrollY 300 gives
                // y = -200, so dy = 50 is fully consumed, leaving the child nothing to scroll.
                consumed[1] = Math.min(-y, dy);
                dragBy(consumed[1]);
                updateStateFromHeight(target, type);
            }
        }
    }

    /**
     * The fling action is never consumed here.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY,
                                 boolean consumed) {
        return false;
    }

    /**
     * Pre-fling is consumed when it comes from the panel's scroll child or the fixed view.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Returning true consumes the fling, so those views never fling themselves.
        return target == menuPanel.getNestedScrollChild() || target == fixedView;
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedHelper.getNestedScrollAxes();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // move the real content view into the content container
        View contentView = getChildAt(2);
        if (contentView != null) {
            this.removeView(contentView);
            FrameLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            contentContainer.addView(contentView, lp);
        }
        // HomeMenuPanel will be scrolled to normal height, partially shown.
        scrollBy(0, maxHeight - normalHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams contentLp = contentContainer.getLayoutParams();

        // Content fills the screen below the collapsed panel minus 49dp converted to pixels:
        // screen 2000, minHeight 150, 49dp = 147 gives 1703.
        int contentLength = (int) (ScreenUtils.getScreenHeight(getContext()) - minHeight - NetworkUtils.dp2px(49.0F));
        contentLp.height = contentLength;
        contentContainer.setLayoutParams(contentLp);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Throws once three children exist; the two inflated views plus one XML child are allowed.
        if (getChildCount() > 2) {
            throw new IllegalStateException("HomeLayout can host only one direct child");
        }
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("HomeLayout can host only one direct child");
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("HomeLayout can host only one direct child");
        }
        super.addView(child, width, height);
    }

    /**
     * A view whose pre-fling is consumed, just like the panel's scroll child.
     */
    public void setFixedView(View fixedView) {
        this.fixedView = fixedView;
    }

    public void setOnStateChangeListener(StateListener l) {
        this.stateListener = l;
    }

    public void setOnRefreshingListener(RefreshListener l) {
        this.refreshListener = l;
    }

    public StateListener getOnStateChangeListener() {
        return stateListener;
    }

    public RefreshListener getOnRefreshingListener() {
        return refreshListener;
    }

    public HomeMenuPanel getHomeMenuPanel() {
        return menuPanel;
    }

    /** Animates the panel to its normal height and marks it expanded. */
    public boolean expand() {
        if (refreshing) {
            return false;
        }
        WeakReference<View> nestedTargetRef = nestedScrollTarget;
        if (nestedTargetRef != null) {
            View nestedTarget = nestedTargetRef.get();
        }
        // Offset for normal height; the state flips to expanded immediately, before the animation
        // ends.
        animateToScroll(maxHeight - normalHeight);
        setExpanded();
        return true;
    }

    /** Animates the panel to its min height and marks it collapsed. */
    public boolean collapse() {
        if (refreshing) {
            return false;
        }
        // Offset for min height; state flips to collapsed immediately.
        animateToScroll(maxHeight - minHeight);
        setCollapsed();
        return true;
    }

    public boolean isCollapsed() {
        return scrollState == ScrollState.COLLAPSED;
    }

    /**
     * Calls that repeat the current refreshing value do nothing.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!this.refreshing) {
                this.refreshing = true;
                startRefreshing();
                // A programmatic refresh opens the panel fully (scroll 0), unlike a pull refresh,
                // which holds at refreshingHeight.
                animateToScroll(0);
            }
        } else {
            if (!this.refreshing) {
                return;
            }

            // Keeps the refresh visible for at least one second: after 300 ms, finishing is posted
            // 700 ms later.
            long timePassed = System.currentTimeMillis() - refreshStartTime;
            Runnable finishTask = new Runnable() {
                @Override
                public void run() {
                    finishRefreshing();
                }
            };
            if (timePassed >= 1000) {
                finishTask.run();
            } else {
                postDelayed(finishTask, 1000 - timePassed);
            }
        }
    }

    private void dragBy(int deltaY) {
        scrollBy(0, deltaY);
        FrameLayout.LayoutParams params = (LayoutParams) menuPanel.getLayoutParams();
        // Height shrinks by exactly the scroll delta, so scroll offset plus panel height stays
        // unchanged.
        params.height -= deltaY;
        menuPanel.setLayoutParams(params);
    }

    /**
     * Update HomeMenuPanel's state from its current height.
     * We invoke this method in every scrolling callback.
     */
    private void updateStateFromHeight(View target, int type) {
        FrameLayout.LayoutParams params = (LayoutParams) menuPanel.getLayoutParams();
        int menuHeight = params.height;
        // Only an exact match with minHeight marks collapsed, so drags and animations must land on
        // that value precisely.
        if (menuHeight == minHeight) {
            setCollapsed();
            return;
        }
        // Between normal and the load trigger the panel is expanded; the loading indicator is
        // cleared unless a refresh is running.
        if (menuHeight >= normalHeight && menuHeight < refreshingHeight + loadThreshold) {
            setExpanded();
            if (!refreshing) {
                menuPanel.setLoading(false);
                loadTriggered = false;
            }
            return;
        }
        // Pulled past refreshingHeight + loadThreshold: shows loading and arms the refresh for
        // release.
        if (menuHeight >= refreshingHeight + loadThreshold) {
            setExpanded();
            menuPanel.setLoading(true);
            loadTriggered = true;
        }
    }

    /**
     * Settle current HomeMenuPanel's height, when user stop touch event (also nested scroll, fling done).
     *
     * @param target child that stopping a scroll
     */
    private void settleHeight(View target) {
        FrameLayout.LayoutParams params = (LayoutParams) menuPanel.getLayoutParams();
        int height = params.height;
        // Partly collapsed: with normal 400 and snap 80, a height of 310 is 90 short, so it
        // collapses; 350 is 50 short, so it returns to normal.
        if (height < normalHeight && height > minHeight) {
            if ((normalHeight - height) >= snapThreshold) {
                animateToScroll(maxHeight - minHeight);
            } else {
                animateToScroll(maxHeight - normalHeight);
            }
            return;
        }
        // If current height is beyond normal height, still shows normal expanded state.
        // otherwise start refresh operation
        if (height > normalHeight && height < refreshingHeight) {
            animateToScroll(maxHeight - normalHeight);
        } else if (height >= refreshingHeight) {
            // Releasing past refreshingHeight only refreshes when the pull reached the load
            // trigger; otherwise the panel springs back to normal.
            if (loadTriggered) {
                animateToScroll(maxHeight - refreshingHeight);
                refreshing = true;
                loadTriggered = false;

                startRefreshing();
            } else {
                animateToScroll(maxHeight - normalHeight);
            }
        }
    }

    private void setCollapsed() {
        // Listeners fire only on a real state change, so repeated calls from every scroll frame
        // stay silent.
        if (scrollState == ScrollState.COLLAPSED) {
            return;
        }
        this.scrollState = ScrollState.COLLAPSED;
        if (stateListener != null) {
            stateListener.onCollapsed();
        }
    }

    private void setExpanded() {
        if (scrollState == ScrollState.EXPANDED) {
            return;
        }
        this.scrollState = ScrollState.EXPANDED;
        if (stateListener != null) {
            stateListener.onExpanded();
        }
    }

    private void startRefreshing() {
        refreshing = true;
        menuPanel.refreshWeather(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        // Recorded after the listener runs.
        refreshStartTime = System.currentTimeMillis();
    }

    private void finishRefreshing() {
        refreshing = false;
        menuPanel.setLoading(false);
        // The returned animation duration delays onRefreshFinished until the panel has settled
        // back to normal.
        int duration = animateToScroll(maxHeight - normalHeight);
        if (refreshListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onRefreshFinished();
                }
            }, duration);
        }
    }

    private int animateToScroll(int endScrollY) {
        // Duration grows with distance in units of normalHeight: 150 ms plus 150 per normalHeight
        // moved, capped at 600; moving 400 px with normal 400 takes 300 ms, and moving 1200 px or
        // more takes 600.
        int duration = Math.min((int) (((float) Math.abs(getScrollY() - endScrollY) / normalHeight + 1) * 150), 600);
        startScrollAnimation(endScrollY, duration);
        return duration;
    }

    private void startScrollAnimation(int endY, int duration) {
        // When already at the target, nothing animates, but a running animation is cancelled so it
        // cannot pull the view away.
        if (getScrollY() != endY) {
            if (scrollAnimator == null) {
                scrollAnimator = new ValueAnimator();
                scrollAnimator.setInterpolator(new DecelerateInterpolator());
                scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame sets the scroll and the panel height (maxHeight - value)
                        // together and re-evaluates state, so collapse and loading callbacks also
                        // fire during animations.
                        Integer animatedValue = (Integer) scrollAnimator.getAnimatedValue();
                        scrollTo(0, animatedValue);
                        FrameLayout.LayoutParams params = (LayoutParams) menuPanel.getLayoutParams();
                        params.height = maxHeight - animatedValue;
                        menuPanel.setLayoutParams(params);
                        updateStateFromHeight(null, 0);
                    }
                });
            } else {
                // The single animator is cancelled before being retargeted; its start value is the
                // current scroll, so interrupted animations continue smoothly.
                scrollAnimator.cancel();
            }
            scrollAnimator.setDuration(duration);
            int startY = getScrollY();
            scrollAnimator.setIntValues(startY, endY);
            scrollAnimator.start();
        } else if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
    }
}
