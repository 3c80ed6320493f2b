package com.evsanor.singapore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells when the soft keyboard shows or hides, seen as its height shrinking
 * or growing by more than a quarter.
 */
public class KeyBoardChangeLinearLayout extends LinearLayout {
    private OnKeyBoardChangeListener listener;

    public KeyBoardChangeLinearLayout(Context context) {
        super(context);
    }

    public KeyBoardChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardChangeListener(OnKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0) {
            return;
        }
        if (oldh - h > oldh / 4) {
            listener.onKeyBoardShow();
        } else if (h - oldh > h / 4) {
            listener.onKeyBoardHide();
        }
    }

    public interface OnKeyBoardChangeListener {
        void onKeyBoardShow();

        void onKeyBoardHide();
    }
}
