/*
 * Forms a bottom-navigation tab from an inflated layout holding an icon, a title and a count
 * badge. setItem must run before getTag or getClx return anything. It stores the tab's class and
 * uses its name as the tag, and this replaces the View tag lookup. The fragment field is only a
 * holder that stays null until a caller sets it.
 */
package com.evsanor.singapore.widget.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evsanor.singapore.R;

/**
 * One tab of the bottom navigation: icon, label and an unread badge. It also remembers the
 * fragment class of its tab and, once created, the fragment itself.
 */
public class NavigationButton extends FrameLayout {
    private Fragment mFragment = null;
    private Class<?> mClx;
    private ImageView mIconView;
    private TextView mTitleView;
    private TextView mDot;
    private String mTag;

    public NavigationButton(Context context) {
        super(context);
        // init runs in both constructors, so the child views exist before any setter is called.
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot true places the layout's views inside this frame, so the findViewById calls
        // below search them.
        inflater.inflate(R.layout.layout_nav_item, this, true);

        mIconView = (ImageView) findViewById(R.id.nav_iv_icon);
        mTitleView = (TextView) findViewById(R.id.nav_tv_title);
        mDot = (TextView) findViewById(R.id.nav_tv_dot);
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes selection to the icon and title, so any selected-state drawables or colors on
        // them switch with the tab.
        super.setSelected(selected);
        mIconView.setSelected(selected);
        mTitleView.setSelected(selected);
    }

    /**
     * Counts above 99 show as "99+"; 0 or less hides the badge.
     */
    public void setBadgeCount(int count) {
        if (count > 0) {
            // 5 shows "5", and 150 shows "99+".
            mDot.setText(count > 99 ? "99+" : String.valueOf(count));
            mDot.setVisibility(View.VISIBLE);
        } else {
            mDot.setVisibility(View.GONE);
        }
    }

    public void setItem(int resId, int strId, Class<?> clx) {
        mIconView.setImageResource(resId);
        mTitleView.setText(strId);
        mClx = clx;
        // clx must be non-null. Its name becomes the tag, so tabs of the same class share a tag.
        mTag = clx.getName();
    }

    public void setDrawableRes(int resId) {
        mIconView.setImageResource(resId);
    }

    /**
     * 0 clears the label.
     */
    public void setText(int strId) {
        // Resource id 0 is never a valid string, so it stands for "no label" and is not passed to
        // setText.
        if (strId == 0) {
            mTitleView.setText("");
        } else {
            mTitleView.setText(strId);
        }
    }

    public ImageView getIconView() {
        return mIconView;
    }

    public TextView getTextView() {
        return mTitleView;
    }

    public Class<?> getClx() {
        return mClx;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * The tab's fragment tag: the fragment class name.
     */
    @Override
    public String getTag() {
        // Returns null until setItem has run; values set with setTag are not returned here.
        return mTag;
    }
}
