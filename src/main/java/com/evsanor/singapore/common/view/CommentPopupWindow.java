/*
 * Builds a horizontal strip of two text buttons inside a PopupWindow and forwards taps, with the
 * stored position, to an OnCommentActionListener. Callers set the listener and position through
 * the chained setters and then call showAt, which records the anchor. The comment button reads
 * that anchor when tapped, so showAt must run before a click. Each button dismisses the popup
 * before notifying, and nothing is sent when no listener is set.
 */
package com.evsanor.singapore.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evsanor.singapore.R;
import com.evsanor.singapore.listener.OnCommentActionListener;

/**
 * The small "赞 | 评论" popup beside a tweet: thumbs the tweet at the set position up, or opens the
 * comment box for it.
 */
public class CommentPopupWindow extends PopupWindow {
    private OnCommentActionListener listener;
    private int position;
    private View anchor;

    public CommentPopupWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.popup_dark));
        content.addView(button(context, R.string.tweet_praise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onThumbUpClick(position);
                }
            }
        }));
        content.addView(button(context, R.string.tweet_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    int[] location = new int[2];
                    // The anchor's screen position is read at tap time, so the y passed on
                    // reflects any scrolling since the popup was shown; the third argument is
                    // always null here.
                    anchor.getLocationOnScreen(location);
                    listener.onReplyClick(anchor, position, null, location[1]);
                }
            }
        }));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background is set so that, with outside touch enabled, a tap outside the
        // popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private static TextView button(Context context, int text, View.OnClickListener onClick) {
        TextView button = new TextView(context);
        // 12dp converted to pixels by screen density; at a density of 3.0 this gives 36 px
        // horizontally and 18 px vertically.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setText(text);
        button.setTextColor(0xffffffff);
        button.setOnClickListener(onClick);
        return button;
    }

    public CommentPopupWindow setListener(OnCommentActionListener listener) {
        this.listener = listener;
        return this;
    }

    public CommentPopupWindow setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * Shows the popup to the left of the anchor.
     */
    public void showAt(View anchor) {
        this.anchor = anchor;
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x is the anchor's left edge minus the popup's measured width, so the popup ends where
        // the anchor starts. For example, an anchor at x=900 with a 300 px popup gives x=600, and
        // the top lines up with the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getContentView().getMeasuredWidth(), location[1]);
    }
}
