// Stand-in for QMUI Android 1.x QMUIDialogAction (1.x not served): one button of a QMUIDialog and its click callback.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    final CharSequence mStr;
    final ActionListener mOnClickListener;

    QMUIDialogAction(CharSequence str, ActionListener onClickListener) {
        mStr = str;
        mOnClickListener = onClickListener;
    }

    public interface ActionListener {
        /**
         * @param index the action's position among the dialog's actions
         */
        void onClick(QMUIDialog dialog, int index);
    }
}
