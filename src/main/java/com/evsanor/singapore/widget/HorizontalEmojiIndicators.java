/*
 * Draws one dot per emoji page and keeps the highlighted dot in step with a ViewPager. The chained
 * setters only store the pager and the page list, so both must be set before build. build creates
 * the dots, attaches this view as the pager's page listener and marks the pager's current page.
 * From then on the pager calls onPageSelected on every page change.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.emoji.EmojiPanelBean;

import java.util.List;

/**
 * The page dots under the emoji pager: one per page, the current one highlighted. Set up with
 * setViewPager(...).setEmojiPanelView(...).setEmojiPanelBeans(...).build().
 */
public class HorizontalEmojiIndicators extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private List<EmojiPanelBean> pages;

    public HorizontalEmojiIndicators(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public HorizontalEmojiIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public HorizontalEmojiIndicators setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * The panel the dots belong to; the dots need nothing from it.
     */
    public HorizontalEmojiIndicators setEmojiPanelView(EmojiPanelView emojiPanelView) {
        return this;
    }

    public HorizontalEmojiIndicators setEmojiPanelBeans(List<EmojiPanelBean> pages) {
        this.pages = pages;
        return this;
    }

    public void build() {
        removeAllViews();
        // Dot size is 6 dp in pixels, e.g. 18 px at density 3; each side margin is half of it, so
        // neighbouring dots sit one dot width apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            dot.setBackgroundResource(R.drawable.emoji_indicator_dot);
            addView(dot, lp);
        }
        // Removing first keeps repeated build calls from registering this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // setSelected picks the highlighted dot; a position with no dot, such as one beyond
            // the page count, leaves every dot unselected.
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
