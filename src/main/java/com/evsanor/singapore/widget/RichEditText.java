/*
 * Watches its own text and calls the listener whenever a single '@' is inserted with nothing
 * replaced, so a mention picker can open. The watcher is added in the three-argument constructor,
 * which the other two delegate to.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text that tells its OnKeyArrivedListener when "@" is typed, so a friend to mention can be
 * picked.
 */
public class RichEditText extends AppCompatEditText {
    private OnKeyArrivedListener keyArrivedListener;

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        // Passes the AppCompat edit text style attribute, so the view keeps the normal edit text
        // look when built without a style.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count 1 with before 0 means exactly one character was typed or inserted; pasting
                // "@x" (count 2) or replacing a selection with '@' does not fire.
                if (keyArrivedListener != null && count == 1 && before == 0 && s.charAt(start) == '@') {
                    keyArrivedListener.onMentionKeyArrived(RichEditText.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnKeyArrivedListener(OnKeyArrivedListener listener) {
        this.keyArrivedListener = listener;
    }

    public interface OnKeyArrivedListener {
        void onMentionKeyArrived(RichEditText editText);
    }
}
