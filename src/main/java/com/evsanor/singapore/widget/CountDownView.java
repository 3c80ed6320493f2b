/*
 * Draws a round skip button whose green ring fills clockwise from 12 o'clock as a countdown runs,
 * then notifies a listener when the ring closes. progress holds the sweep in degrees. Either
 * start(), which animates 0 to 360 over 5000 ms, or posting the view itself as a Runnable, which
 * adds 2 degrees per tick, advances it. cancel() sets a flag that both drivers check, stopping
 * redraws and suppressing the finish callback.
 */
package com.evsanor.singapore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evsanor.singapore.main.media.DensityUtil;

/**
 * 跳过倒计时视图
 */
public class CountDownView extends View implements Runnable {

    private Paint arcPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();

    /**
     * Current sweep in degrees, 0 to 360, read by onDraw.
     */
    private int progress;

    /**
     * Used by run() only; start() has its own fixed 5000 ms.
     */
    private int seconds = 5;// 5秒的倒计时
    /**
     * Offset added to height / 3 when drawing the label: half the font's top-to-bottom span plus
     * its descent.
     */
    protected float textBaseline;

    /**
     * Computed once on first draw from the size and padding at that time; later size changes do
     * not update it.
     */
    private RectF arcBounds;
    private OnCountDownFinishListener finishListener;

    /**
     * Set by cancel() and never cleared here, so after a cancel neither start() nor run() calls
     * the finish listener.
     */
    private boolean cancelled;

    public interface OnCountDownFinishListener {
        void onFinished();
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    private float getTextX() {
        Rect rect = new Rect();
        textPaint.getTextBounds("跳过", 0, 2, rect);
        // Half the label's measured width after integer division, e.g. a 25 px wide label gives
        // 12.
        return (float) (rect.width() / 2);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(DensityUtil.dip2px(context, 2f));
        arcPaint.setColor(0xff24cf5f);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xffffffff);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(DensityUtil.dip2px(context, 12f));

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBaseline = (fontMetrics.bottom - fontMetrics.top) / 2f + fontMetrics.descent;
    }

    public void cancel() {
        cancelled = true;
    }

    public void start() {
        // Each call builds a new animator that nothing stores, so cancel() only silences it
        // through the flag while it runs to its end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 360);
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // cancel() stops redraws. onAnimationEnd then skips the finish listener.
                if (cancelled)
                    return;
                progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Fires once when the 5000 ms animation ends, unless cancel() came first.
                if (finishListener != null && !cancelled) {
                    finishListener.onFinished();
                }
            }
        });
        valueAnimator.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcBounds == null) {
            arcBounds = new RectF();
            arcBounds.left = getPaddingLeft();
            arcBounds.top = getPaddingTop();
            arcBounds.right = getWidth() - getPaddingRight();
            arcBounds.bottom = getHeight() - getPaddingBottom();
        }
        int width = getWidth();
        int height = getHeight();
        // The inner disc radius is half of (width minus twice the left padding), less 1 dp, e.g.
        // width 100, padding 10 and 1 dp = 3 px give 37. Drawn after the arc, the disc covers the
        // inside of the wedge, so only the ring near the edge shows.
        int radius = (width - getPaddingLeft() * 2) / 2 - DensityUtil.dip2px(getContext(), 1f);
        // Starts at −90° (12 o'clock) and sweeps progress degrees clockwise; useCenter closes it
        // to the centre, which the disc then hides.
        canvas.drawArc(arcBounds, -90, progress, true, arcPaint);
        canvas.drawCircle(width / 2, height / 2, radius, circlePaint);
        // Subtracting half the text width centres the label horizontally.
        canvas.drawText("跳过", width / 2 - getTextX(), height / 3 + textBaseline, textPaint);
    }

    @Override
    public void run() {
        if (cancelled) {
            // A cancelled tick resets the sweep and stops reposting; no redraw is requested here.
            progress = 0;
            return;
        }
        // Each tick adds 2 degrees and reposts after seconds·1000/180 ms, which is 27 ms for 5 s
        // with integer division, so 180 ticks reach 360 in about 4.9 s. The caller must post the
        // first tick. At 360 the listener fires and no further tick is posted.
        progress += 2;
        if (progress < 360) {
            postDelayed(this, (seconds * 1000) / 180);
            invalidate();
        } else if (finishListener != null) {
            finishListener.onFinished();
        }
    }

    public void setListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
    }


}
