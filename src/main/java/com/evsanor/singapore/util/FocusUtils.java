/*
 * Makes the view focusable in both modes, focuses it, then asks the input method to show the
 * keyboard. showKeyboard is only another name for this.
 */
package com.evsanor.singapore.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Gives a view the focus and opens the soft keyboard for it.
 */
public class FocusUtils {

    public static void showSoftInput(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // requestFocus fails on a view that is not focusable in touch mode, so the two setters
        // must come first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }
}
