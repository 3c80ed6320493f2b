/*
 * Extends the app-compat EditText with a clear icon drawn as the right compound drawable. The icon
 * shows only while the field has focus and holds text, and a tap in its zone empties the field or
 * calls a clear listener instead. The view registers itself as its own text watcher, focus
 * listener and touch listener. Outside callers are reached only through the stored
 * focusChangeListener, clearClickListener and touchListener, which run after the view's own
 * handling. The showClearIcon flag gates the icon on focus changes, and a shake animation can be
 * attached for error feedback.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.evsanor.singapore.R;
import com.evsanor.singapore.util.LogUtils;

/**
 * 包含清除功能的增强EditText<br>
 */
public class CleanableEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    private static final String TAG = "CleanableEditText";
    /**
     * Caller's focus callback, set through setOnCleanbleEditTextFocusChangeListener and invoked at
     * the end of every onFocusChange.
     */
    private OnFocusChangeListener focusChangeListener;
    /**
     * Taken from the right drawable set in XML if there is one, otherwise from the default
     * resource; it is kept here while hidden so it can be put back.
     */
    private Drawable clearIcon;

    private OnClearClickListener clearClickListener;

    /**
     * Read only in onFocusChange, and changed by setEnabled and setShowClearIcon; when false,
     * gaining focus leaves the icon hidden.
     */
    private boolean showClearIcon = true;
    /**
     * Caller's touch listener; the view's real touch listener is this object, which passes events
     * here only when they fall outside the icon zone.
     */
    private OnTouchListener touchListener;


    public CleanableEditText (Context context) {
        this(context, null);
    }

    /**
     * 生成一个动画，效果为改变View的X坐标　从0到10，然后10到0,如此抖动。
     */
    public static Animation createShakeAnimation(int counts) {
        // Shifts the view horizontally by up to 10 px. CycleInterpolator(counts) maps time to
        // sin(2π·counts·t), so the offset swings between −10 and +10 counts times within the 1000
        // ms; with counts 5 each swing lasts 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public CleanableEditText (Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if(Build.VERSION.SDK_INT>=26){
            // On API 26 and above, keeps this field and its descendants out of autofill.
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        /** 如果设置了右侧图标则使用，没设置则使用默认的清除图标*/
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.cancel_search_cookies);

        }
        // setCompoundDrawables, used by setClearIconVisible, draws nothing unless bounds are set,
        // so the icon gets a square of its intrinsic height on each side, e.g. 48 by 48 px for a
        // 48 px tall icon; the hit zone in onTouch uses the intrinsic width instead.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon
                .getIntrinsicHeight());

        // Starts hidden even when the icon came from XML; it reappears once the field is focused
        // and holds text.
        setClearIconVisible(false);
        // Goes through super because setOnTouchListener is overridden to store the caller's
        // listener; registering this object there would make onTouch forward to itself and
        // recurse.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    /**
     * 达到5次抖动的效果
     */
    public void shake() {
        Animation shakeAnim = createShakeAnimation(5);
        setAnimation(shakeAnim);
    }

    /**
     * 控件焦点变化监听回调<br>
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.log(TAG, "onFocusChange");
        // With showClearIcon false the icon is hidden whatever the focus or text.
        if (!showClearIcon) {
            setClearIconVisible(false);
        } else {
            if (hasFocus) {
                // Gaining focus shows the icon only for non-empty text; losing focus always hides
                // it.
                setClearIconVisible(getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
        }
        LogUtils.log(TAG, "mOnFocusChangeListener");
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(v, hasFocus);
        }
    }

    /**
     * 控件文字变化监听回调<br>
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Serves both as TextView's protected hook and as the TextWatcher callback registered in
        // init, so it may run twice per edit, and each run sets the same visibility. It ignores
        // showClearIcon, so typing in a focused field shows the icon even when the flag is off.
        super.onTextChanged(s, start, before, count);
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    /**
     * 控件触摸监听回调<br>
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();

        // While the icon shows, this is the hit zone right of its left edge, e.g. width 600,
        // paddingRight 20, icon 48 gives x > 532. Every event in the zone is consumed, and the text
        // is cleared only on ACTION_UP.
        if (getCompoundDrawables()[2] != null && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {

            // Consuming DOWN and MOVE as well keeps them from the caller's listener and from
            // normal edit handling such as cursor placement.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Clears any error message on the field; when a clear listener is set, the text is
                // left as is and only the listener runs.
                this.setError(null);
                if (clearClickListener != null) {
                    clearClickListener.onClear();
                } else {
                    setText("");
                }
            }
            return true;
        }
        // Outside the zone the caller's listener may consume the event; returning false otherwise
        // lets onTouchEvent treat it as a normal edit touch.
        if (touchListener != null && touchListener.onTouch(v, event)) {
            return true;
        }

        return false;
    }

    /**
     * 抬起手指时若落在右侧清除图标区域内则清空文字<br>
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only when onTouch did not consume the event, e.g. while the view is disabled,
        // since the framework calls touch listeners only on enabled views. Here the zone is also
        // bounded by the right padding edge. Unlike onTouch, this path neither clears the error
        // nor calls the clear listener, and the event still goes to super.
        if (getCompoundDrawables()[2] != null) {

            boolean touchable = event.getAction() == MotionEvent.ACTION_UP
                    && (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()))
                    && (event.getX() < ((getWidth() - getPaddingRight())));

            if (touchable) {
                this.setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置右侧清除图标是否显示<br>
     */
    protected void setClearIconVisible(boolean visible) {
        // Replaces only the right drawable; the left, top and bottom ones are read back and kept.
        Drawable rightDrawable = visible ? clearIcon : null;

        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable,
                getCompoundDrawables()[3]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Any call, with true or false, turns showClearIcon off, so later focus gains keep the
        // icon hidden; only this update still follows focus and text.
        showClearIcon = false;
        if (isFocused()) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setOnCleanbleEditTextFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
        LogUtils.log(TAG, "setOnFocusChangeListener");
    }

    public void setOnClickClearListener(OnClearClickListener l) {
        this.clearClickListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Stores the listener rather than registering it, so the view's own onTouch keeps
        // receiving events and forwards those outside the icon zone.
        this.touchListener = l;
    }

    public void setShowClearIcon(boolean showClearIcon) {
        // Hides the icon at once either way; once turned back on, the icon returns on the next
        // focus gain or on a text change while focused.
        this.showClearIcon = showClearIcon;
        setClearIconVisible(false);
    }

    /**
     * EditText焦点变化监听,CleanableEditText自定义焦点变化<br>
     */
    public interface OnFocusChangeListener {

        void onFocusChanged(View v, boolean isFocused);
    }

    /**
     * EditText右侧清除按钮点击事件<br>
     */
    public interface OnClearClickListener {
        void onClear();
    }


}
