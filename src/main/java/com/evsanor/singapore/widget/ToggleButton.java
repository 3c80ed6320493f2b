/*
 * Draws its own switch from toggleOn in onDraw, and flips that flag on each click through toggle,
 * which also notifies the listener. setToggleOn and setToggleOff set the flag and redraw without
 * notifying, so a host can restore a saved state without triggering its own change handler.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a knob. A tap (or toggle()) switches it and tells the
 * listener; setToggleOn/Off only change what it shows.
 */
public class ToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChangedListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        toggleOn = !toggleOn;
        // invalidate schedules onDraw so the knob moves to match the new state before the listener
        // runs.
        invalidate();
        if (listener != null) {
            listener.onToggleChanged(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, which gives a pill shape. The knob's centre is x =
        // r when off and w - r when on: e.g. w 100 and h 40 put it at 20 or 80, with a knob radius
        // of 18.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? Color.parseColor("#4CD964") : Color.parseColor("#DADBDA"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toggleOn ? w - r : r, r, r - 2, paint);
    }

    public interface OnToggleChangedListener {
        void onToggleChanged(boolean status);
    }
}
