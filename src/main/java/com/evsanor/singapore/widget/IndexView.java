/*
 * Paints the 27 entries of LETTERS in equal horizontal bands over the view's height, and maps a
 * touch's y position to the band under it. onTouchEvent sends that letter to the listener on every
 * down and move, and sends null on up or cancel, so the host can tell when the touch ends.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of index letters (A-Z, #); touching it reports the letter under the finger,
 * and null when the finger is lifted.
 */
public class IndexView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexTouchListener listener;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnIndexTouchListener(OnIndexTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // A baseline at 80% of each band places the text inside its own cell, e.g. a height of
            // 540 gives 20 px bands and a first baseline at 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches go to the default View handling and nothing is reported.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onIndexTouch(null);
        } else {
            // y over height, scaled to 27 bands: e.g. y=250 on a height of 540 gives 12.5,
            // truncated to 12, which is M. The clamp keeps a finger dragged above or below the
            // view on A or #.
            int i = (int) (event.getY() / getHeight() * LETTERS.length);
            listener.onIndexTouch(LETTERS[Math.max(0, Math.min(LETTERS.length - 1, i))]);
        }
        return true;
    }

    public interface OnIndexTouchListener {
        void onIndexTouch(String letter);
    }
}
