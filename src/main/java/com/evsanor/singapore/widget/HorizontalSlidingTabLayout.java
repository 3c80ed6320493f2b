/*
 * Builds one TextView tab per TabEntity inside a horizontal LinearLayout held by this scroll view,
 * and tracks the selected index in currentTab. setTabData rebuilds all tabs and selects the first.
 * A tab click either reports a reselect for the current tab, or moves the selection through
 * setCurrentTab and reports onTabSelect. setCurrentTab only recolours the tabs and never notifies
 * the listener, so changes made in code stay silent.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.TabEntity;

import java.util.ArrayList;

/**
 * A row of text tabs that scrolls sideways; the selected tab is highlighted and reported to the
 * OnTabSelectListener.
 */
public class HorizontalSlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private OnTabSelectListener listener;
    private int currentTab;

    public HorizontalSlidingTabLayout(Context context) {
        this(context, null);
    }

    public HorizontalSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A scroll view holds a single child, so all tabs go into this container; its width wraps
        // the tabs, so it can grow past the screen and scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<TabEntity> tabs) {
        tabsContainer.removeAllViews();
        // 12 dp of side padding converted to pixels, e.g. 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local so each click listener keeps its own index instead of the
            // loop variable.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already selected reports a reselect and leaves
                    // currentTab and the colours untouched.
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                        return;
                    }
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Always resets to the first tab after a rebuild, even if another tab was selected before;
        // the listener is not told.
        setCurrentTab(0);
    }

    public void setCurrentTab(int position) {
        // Any index is stored as given; one with no tab, e.g. -1, greys every tab.
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.colorPrimary : R.color.text_light));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
