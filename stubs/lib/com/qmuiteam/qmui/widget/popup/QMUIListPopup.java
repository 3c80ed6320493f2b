// Stand-in for QMUI Android 1.x QMUIListPopup (1.x not served): a PopupWindow holding a ListView of the given
// adapter, shown above or below an anchor view.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class QMUIListPopup {

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;

    private final Context mContext;
    private final BaseAdapter mAdapter;
    private final PopupWindow mWindow;
    private int mPreferredDirection;
    private int mAnimStyle;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        mContext = context;
        mPreferredDirection = direction;
        mAdapter = adapter;
        mWindow = new PopupWindow(context);
        // In this stub the popup is a plain white rectangle with no arrow pointing at the anchor,
        // unlike the library's popup.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
    }

    /**
     * Builds the list. The popup is width wide and as tall as its items, up to maxHeight.
     */
    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = new ListView(mContext);
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(onItemClickListener);
        int itemsHeight = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new AdapterView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, heightSpec);
            itemsHeight += item.getMeasuredHeight() + listView.getDividerHeight();
        }
        mWindow.setContentView(listView);
        mWindow.setWidth(width);
        mWindow.setHeight(Math.min(itemsHeight, maxHeight));
    }

    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    public void setPreferredDirection(int direction) {
        mPreferredDirection = direction;
    }

    /**
     * Shows the popup centred on the anchor, on the preferred side when it fits there and on the
     * other side otherwise; with no preferred side, below.
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int height = mWindow.getHeight();
        int screenHeight = anchor.getRootView().getHeight();
        boolean above;
        if (mPreferredDirection == DIRECTION_TOP) {
            above = location[1] >= height;
        } else if (mPreferredDirection == DIRECTION_BOTTOM) {
            above = location[1] + anchor.getHeight() + height > screenHeight;
        } else {
            above = false;
        }
        // Only the grow-from-centre style gets an animation here, the platform's dialog one, where
        // the library has its own grow animations; any other value gives -1, which PopupWindow
        // takes as its default animation.
        mWindow.setAnimationStyle(mAnimStyle == ANIM_GROW_FROM_CENTER ? android.R.style.Animation_Dialog : -1);
        int x = location[0] + (anchor.getWidth() - mWindow.getWidth()) / 2;
        int y = above ? location[1] - height : location[1] + anchor.getHeight();
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
