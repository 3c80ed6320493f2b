/*
 * Password field whose right compound drawable is an eye icon that switches the text between
 * masked and plain. The icon appears only while the field has focus and holds text: focus and text
 * changes call setEyeVisible, and hiding the icon also masks the text again. onTouchEvent treats
 * an ACTION_UP inside the right drawable's area as a toggle and still passes the event on to the
 * base class.
 */
package com.evsanor.singapore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evsanor.singapore.R;

/**
 * 带可点击切换的密码输入框
 */
public class EyeEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * True while the text is masked; the closed-eye icon goes with this state.
     */
    private boolean passwordHidden = true;
    private boolean focused;
    private Drawable openIcon;
    private Drawable closeIcon;


    public EyeEditText(Context context) {
        this(context, null);
    }

    public EyeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }


    public EyeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        // Excludes this field and its descendants from autofill on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        closeIcon = getResources().getDrawable(R.mipmap.ic_eye_close);
        openIcon = getResources().getDrawable(R.mipmap.ic_eye_open);


        // Bounds must be set because setCompoundDrawables draws with the bounds already on each
        // drawable.
        closeIcon.setBounds(0, 0, closeIcon.getIntrinsicWidth(), closeIcon.getIntrinsicHeight());
        openIcon.setBounds(0, 0, openIcon.getIntrinsicWidth(), openIcon.getIntrinsicHeight());

        // Starts with no icon and masked text.
        setEyeVisible(false);

        setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }


    /**
     * Replaces only the right drawable and keeps the other three.
     */
    protected void updateEyeIcon(boolean isHidden) {
        Drawable rightDrawable = isHidden ? closeIcon : openIcon;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;

        // Gaining focus shows the icon only if there is text; losing focus hides it and masks
        // again.
        if (hasFocus) {
            setEyeVisible(getText().length() > 0);
        } else {
            setEyeVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Ignores text set while unfocused, so the icon never appears without focus.
        if (focused) {
            setEyeVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(getCompoundDrawables()[2] != null){
                // The tap counts when X lies between the start of the right compound padding area
                // and the inner right padding; with width 600, total right padding 80 and right
                // padding 20, that is X from 521 to 579.
                boolean isInnerWidth = (event.getX() > getWidth() - getTotalPaddingRight()) && (event.getX() < (getWidth() - getPaddingRight()));

                if (isInnerWidth) {
                    if (passwordHidden) {
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    passwordHidden = !passwordHidden;
                    updateEyeIcon(passwordHidden);
                }
            }
        }

        return super.onTouchEvent(event);
    }
    public void setEyeVisible(boolean eyeVisible) {
        Drawable rightDrawable = null;
        if (eyeVisible) {
            // The shown icon matches the current masking state.
            rightDrawable = passwordHidden ? closeIcon : openIcon;
        } else {
            // Hiding always re-masks and resets to the hidden state; updateEyeIcon sets the closed
            // icon, which the call below then replaces with null.
            setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHidden=true;
            updateEyeIcon(true);
        }

        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]);

        // Keeps the cursor at the end of the text after the drawable and transformation changes.
        setSelection(getText().length());
    }

}
