/*
 * Rotates the hot keywords through one TextView on the view's own handler, and opens
 * SearchActivity on tap. setScrollList replaces the list and shows the first keyword. start then
 * posts nextKeyword, which shows the following keyword and reposts itself every INTERVAL. index
 * holds the keyword currently on screen, and onClick reads it so the search opens with exactly
 * what the user sees.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.HotKeywordBean;
import com.evsanor.singapore.ui.activity.forum.SearchActivity;

import java.util.ArrayList;

/**
 * A search bar that cycles through the hot keywords every 3 s; a tap opens the search with the
 * keyword shown (or the empty search while none is known).
 */
public class HotSearchView extends LinearLayout implements View.OnClickListener {
    private static final long INTERVAL = 3000;

    private TextView mTextKeyword;
    private ArrayList<HotKeywordBean> keywords = new ArrayList<>();
    private int index;
    /**
     * Reposts itself after each step, so a single post keeps the rotation going until
     * removeCallbacks runs in init, start or onDetachedFromWindow.
     */
    private final Runnable nextKeyword = new Runnable() {
        @Override
        public void run() {
            showKeyword(index + 1);
            postDelayed(this, INTERVAL);
        }
    };

    public HotSearchView(Context context) {
        this(context, null);
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.layout_hot_search, this);
        mTextKeyword = findViewById(R.id.tv_hot_keyword);
        setOnClickListener(this);
    }

    /**
     * Shows the plain search hint until keywords arrive.
     */
    public void init() {
        removeCallbacks(nextKeyword);
        mTextKeyword.setText(R.string.search_hint);
    }

    public void setScrollList(ArrayList<HotKeywordBean> list) {
        keywords = list;
        showKeyword(0);
    }

    /**
     * Starts cycling; calling it again restarts the 3 s period.
     */
    public void start() {
        removeCallbacks(nextKeyword);
        // With one keyword there is nothing to rotate, so no timer is posted.
        if (keywords.size() > 1) postDelayed(nextKeyword, INTERVAL);
    }

    private void showKeyword(int position) {
        // An empty list drops back to the hint, and init also stops any rotation.
        if (keywords.isEmpty()) {
            init();
            return;
        }
        // Wraps past the end, e.g. with 3 keywords, index 2 + 1 becomes 0.
        index = position % keywords.size();
        mTextKeyword.setText(keywords.get(index).getKeyword());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable once the view leaves the window.
        removeCallbacks(nextKeyword);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (keywords.isEmpty()) {
            SearchActivity.start(getContext());
        } else {
            SearchActivity.startWithKeyword(getContext(), keywords.get(index).getKeyword());
        }
    }
}
