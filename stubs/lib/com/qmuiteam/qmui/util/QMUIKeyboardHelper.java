// Stand-in for QMUI Android 1.x QMUIKeyboardHelper (1.x not served): shows and hides the soft keyboard.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QMUIKeyboardHelper {

    private static final int SHOW_KEYBOARD_DELAY_TIME = 200;

    /**
     * Focuses the field and opens the keyboard for it, after a short delay when asked (so a
     * dialog that is just being shown has its window ready).
     */
    public static void showKeyboard(final EditText editText, boolean delay) {
        if (editText == null) {
            return;
        }
        if (!editText.requestFocus()) {
            return;
        }
        if (delay) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(editText);
                }
            }, SHOW_KEYBOARD_DELAY_TIME);
        } else {
            showSoftInput(editText);
        }
    }

    private static void showSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard of the view's window. Returns whether it was hidden.
     */
    public static boolean hideKeyboard(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
