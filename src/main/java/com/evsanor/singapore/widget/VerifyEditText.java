/*
 * Takes numeric input capped at CODE_LENGTH characters. Whenever an edit leaves exactly that many
 * characters, the listener gets the whole code. Editing a full code therefore fires it again:
 * deleting one digit and typing another goes 5 then 6.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of a 6-digit verification code; tells its listener once all digits are entered.
 */
public class VerifyEditText extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;
    private OnContentEnteredListener onContentEnteredListener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops typing or pasting past six characters, so the length check below
        // can only match at exactly six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves six characters, not only the first. With no
                // listener set, the input is simply kept.
                if (s.length() == CODE_LENGTH && onContentEnteredListener != null) {
                    onContentEnteredListener.onContentEntered(s.toString());
                }
            }
        });
    }

    public String getContent() {
        // Never returns null; an unset text gives an empty string.
        return getText() == null ? "" : getText().toString();
    }

    public void setOnContentEnteredListener(OnContentEnteredListener listener) {
        this.onContentEnteredListener = listener;
    }

    public interface OnContentEnteredListener {
        void onContentEntered(String content);
    }
}
