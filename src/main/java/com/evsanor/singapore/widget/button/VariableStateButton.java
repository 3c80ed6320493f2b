/*
 * Draws a button with a solid rounded background whose opacity shows its state: full while idle, a
 * pressed alpha while a touch is down or moving, and a disabled alpha while not clickable. The
 * constructor reads the fill color, corner radius and two alpha fractions from styled attributes,
 * turns the fractions into 0–255 values, and then installs the drawable. After that, touch
 * handling and setClickable change only the drawable's alpha.
 */
package com.evsanor.singapore.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.evsanor.singapore.R;
import com.evsanor.singapore.util.NetworkUtils;

public class VariableStateButton extends AppCompatButton {
    /**
     * The single background drawable shared by updateBackground, onTouchEvent and setClickable;
     * alpha is set on it rather than on the view, so the text keeps full opacity.
     */
    private final GradientDrawable backgroundDrawable;
    private final int defaultColor;
    private final int fillColor;
    private final int cornerRadius;
    /**
     * The three alpha fields hold 0–255 values fixed in the constructor; normalAlpha is always
     * MAX_ALPHA.
     */
    private final int disabledAlpha;
    private final int pressedAlpha;
    private final int normalAlpha;

    private static final int MAX_ALPHA = 255;
    /**
     * Chains down to the three-argument constructor with no attributes, so the default color, the
     * default radius and both 0.6 alphas apply.
     */
    public VariableStateButton(Context context) {
        this(context, null);
    }

    private void updateBackground() {
        backgroundDrawable.setColor(this.fillColor);
        backgroundDrawable.setCornerRadius(this.cornerRadius);

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices need the deprecated
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(backgroundDrawable);
        } else {
            //noinspection deprecation
            setBackgroundDrawable(backgroundDrawable);
        }

        // center the text
        int gravity = Gravity.CENTER;

        setGravity(gravity);

    }

    {
        // Instance initializers run after super(...) returns but before the constructor body, so
        // defaultColor is ready when the attribute fallback reads it.
        backgroundDrawable = new GradientDrawable();
        defaultColor = getResources().getColor(R.color.color_main);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN has no break and falls through, so down and move both apply the pressed
            // alpha.
            case MotionEvent.ACTION_DOWN:
            // Any other action, such as UP or CANCEL, restores full opacity, or the disabled
            // alpha while not clickable.
            case MotionEvent.ACTION_MOVE:
                backgroundDrawable.setAlpha(pressedAlpha);
                break;
            default:
                backgroundDrawable.setAlpha(isClickable() ? normalAlpha : disabledAlpha);
                break;
        }
        // Always delegates, so normal press and click handling still runs and the alpha change
        // stays purely visual.
        return super.onTouchEvent(event);
    }

    /**
     * Add alpha while disable button
     *
     * @param clickable Clickable
     */
    @Override
    public void setClickable(boolean clickable) {
        // Instance initializers run only after super(...), so a call arriving from the superclass
        // constructor sees a null drawable; the check skips the alpha change then.
        if (backgroundDrawable != null){
            if (clickable) {
                backgroundDrawable.setAlpha(normalAlpha);
            }else {
                backgroundDrawable.setAlpha(disabledAlpha);
            }
        }
        super.setClickable(clickable);
    }

    public VariableStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariableStateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The indices 0 to 3 read below are positions in this styleable array, and each read falls
        // back to the given default.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.V2);
        fillColor = attributes.getColor(1, defaultColor);
        cornerRadius = attributes.getDimensionPixelSize(0,
                (int) NetworkUtils.dpToPx(4.0F));
        float pressedAlphaValue = attributes.getFloat(2, 0.6f);
        float disabledAlphaValue = attributes.getFloat(3, 0.6f);
        // Clamps both fractions to [0, 1] so that the products below stay within 0–255; for
        // example, 1.4 becomes 1 (alpha 255) and -0.2 becomes 0.
        if (disabledAlphaValue < 0f) {
            disabledAlphaValue = 0f;
        }
        if (disabledAlphaValue > 1f) {
            disabledAlphaValue = 1f;
        }
        if (pressedAlphaValue < 0f) {
            pressedAlphaValue = 0f;
        }
        if (pressedAlphaValue > 1f) {
            pressedAlphaValue = 1f;
        }

        // The cast truncates: with the 0.6 default, 0.6 × 255 gives 153.
        disabledAlpha = (int) (disabledAlphaValue * MAX_ALPHA);
        pressedAlpha = (int) (pressedAlphaValue * MAX_ALPHA);
        normalAlpha = MAX_ALPHA;

        // Recycled only after the last read, because the TypedArray must not be used after this
        // call.
        attributes.recycle();

        // Must come after fillColor and cornerRadius are assigned, since it reads both.
        updateBackground();
    }

}
