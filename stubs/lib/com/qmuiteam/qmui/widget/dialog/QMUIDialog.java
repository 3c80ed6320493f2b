// Stand-in for QMUI Android 1.x QMUIDialog (1.x not served): a Dialog plus the two builders the app uses, one
// with a single text field and one whose content the caller builds inside a ScrollView.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int styleRes) {
        super(context, styleRes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * A dialog with one text field; the field exists once the dialog has been created.
     */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private String mPlaceholder;
        private int mInputType = InputType.TYPE_CLASS_TEXT;
        private EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mPlaceholder = placeholder;
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            Context context = parent.getContext();
            mEditText = new EditText(context);
            mEditText.setHint(mPlaceholder);
            mEditText.setInputType(mInputType);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = QMUIDisplayHelper.dp2px(context, 20);
            lp.setMargins(margin, margin, margin, margin);
            parent.addView(mEditText, lp);
        }
    }

    /**
     * A dialog whose content the subclass builds; the content scrolls when it is taller than
     * the screen allows.
     */
    public static abstract class AutoResizeDialogBuilder extends QMUIDialogBuilder<AutoResizeDialogBuilder> {

        public AutoResizeDialogBuilder(Context context) {
            super(context);
        }

        public abstract View onBuildContent(QMUIDialog dialog, ScrollView parent);

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            ScrollView scrollView = new ScrollView(parent.getContext());
            scrollView.addView(onBuildContent(dialog, scrollView));
            parent.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
