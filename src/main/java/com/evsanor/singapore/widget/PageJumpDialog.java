/*
 * Wraps a numeric EditText in an AlertDialog. setCurrentPage prefills the field, and setMaxPage
 * sets the upper bound and the hint. Only the positive button acts: it parses the text, clamps it
 * to 1..maxPage and passes it to the listener, and the dialog then closes as AlertDialog buttons
 * do.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.singapore.R;

/**
 * Asks for a page number (1..max) of a thread and hands it to the OnPageSubmitListener.
 */
public class PageJumpDialog extends AlertDialog {
    private final EditText pageInput;
    private int maxPage = 1;
    private OnPageSubmitListener listener;

    public PageJumpDialog(Context context) {
        super(context);
        setTitle(R.string.page_jump);
        pageInput = new EditText(context);
        pageInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        setView(pageInput);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(R.string.page_jump_submit), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = pageInput.getText().toString().trim();
                // Blank input or a missing listener closes the dialog without reporting a page.
                if (TextUtils.isEmpty(text) || listener == null) {
                    return;
                }
                int page;
                try {
                    page = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    // Text that does not parse as an int, such as a number too long for int, jumps
                    // to the last page.
                    page = maxPage;
                }
                // Clamps out-of-range values, e.g. 0 becomes 1, and 120 with maxPage 50 becomes
                // 50.
                listener.onSubmit(Math.max(1, Math.min(page, maxPage)));
            }
        });
    }

    public void setCurrentPage(int page) {
        pageInput.setText(String.valueOf(page));
        // Moves the cursor to the end so typing continues after the prefilled number.
        pageInput.setSelection(pageInput.getText().length());
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
        pageInput.setHint(getContext().getString(R.string.page_jump_hint, maxPage));
    }

    public void setOnPageSubmitListener(OnPageSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnPageSubmitListener {
        void onSubmit(int page);
    }
}
