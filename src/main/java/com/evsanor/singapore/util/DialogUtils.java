/*
 * Every factory here funnels into one of three builders: getMessageDialog for a single-button
 * message, the eight-argument getConfirmDialog for a two-button confirm, and getProgressDialog for
 * a spinner. The other methods only forward to these with fixed defaults. Each builder comes from
 * getDialog, so it is a fresh Builder for that call. Nothing is shown here: the caller shows the
 * dialog through show() or display(), or calls show() on a ProgressDialog, and keeps the returned
 * dialog if it needs to dismiss it later.
 */
package com.evsanor.singapore.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialog builders of the forum (Part B) screens: message, confirm and progress dialogs. The
 * builders are AlertDialog.Builders; {@link Builder#display()} shows the dialog like show().
 */
public class DialogUtils {

    /** An AlertDialog.Builder that can also be shown with display(). */
    public static class Builder extends AlertDialog.Builder {
        /**
         * Passing only a Context makes AlertDialog.Builder use the alert dialog theme resolved
         * from that context.
         */
        public Builder(Context context) {
            super(context);
        }

        /**
         * show() creates the AlertDialog and shows it in one step. The returned instance is the
         * one to dismiss later.
         */
        public AlertDialog display() {
            return show();
        }
    }

    // ---- plain builder ----

    public static Builder getDialog(Context context) {
        // No builder is cached, so settings never carry over from one dialog to the next.
        return new Builder(context);
    }

    // ---- message with one "确定" button ----

    public static Builder getMessageDialog(Context context, String message) {
        // Defaults are no listener and cancelable true. With a null listener, the "确定" button only
        // dismisses the dialog.
        return getMessageDialog(context, message, null, true);
    }

    /**
     * No title is set. When cancelable is false, back and outside taps are ignored, so the only
     * way out is the button.
     */
    public static Builder getMessageDialog(Context context, String message,
                                           DialogInterface.OnClickListener onOk, boolean cancelable) {
        Builder builder = getDialog(context);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton("确定", onOk);
        return builder;
    }

    /**
     * create, createTip, createTipDialog, createMessage and createMessageDialog all build the same
     * dialog as getMessageDialog(context, message).
     */
    public static Builder create(Context context, String message) {
        return getMessageDialog(context, message);
    }

    public static Builder createTip(Context context, String message) {
        return getMessageDialog(context, message);
    }

    public static Builder createTipDialog(Context context, String message) {
        return getMessageDialog(context, message);
    }

    public static Builder createMessage(Context context, String message) {
        return getMessageDialog(context, message);
    }

    public static Builder createMessageDialog(Context context, String message) {
        return getMessageDialog(context, message);
    }

    /**
     * getSingleButtonDialog, createCallbackDialog and showMessageDialog only forward their four
     * arguments. showMessageDialog returns the builder without showing it.
     */
    public static Builder getSingleButtonDialog(Context context, String message,
                                                DialogInterface.OnClickListener onOk, boolean cancelable) {
        return getMessageDialog(context, message, onOk, cancelable);
    }

    public static Builder createCallbackDialog(Context context, String message,
                                               DialogInterface.OnClickListener onOk, boolean cancelable) {
        return getMessageDialog(context, message, onOk, cancelable);
    }

    public static Builder showMessageDialog(Context context, String message,
                                            DialogInterface.OnClickListener onOk, boolean cancelable) {
        return getMessageDialog(context, message, onOk, cancelable);
    }

    // ---- confirm: "确定" / "取消" ----

    public static Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        // The title "" is skipped by the isEmpty check in the eight-argument form, so this dialog
        // has no title. The "取消" button has no listener and only dismisses the dialog.
        return getConfirmDialog(context, "", message, "确定", "取消", true, onOk, null);
    }

    public static Builder createConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOk) {
        return getConfirmDialog(context, message, onOk);
    }

    // ---- confirm with title and button texts ----

    public static Builder getConfirmDialog(Context context, String title, String message, String positive,
                                           String negative, boolean cancelable,
                                           DialogInterface.OnClickListener onPositive,
                                           DialogInterface.OnClickListener onNegative) {
        Builder builder = getDialog(context);
        // A null or empty title leaves the dialog without a title area instead of showing an empty
        // one.
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // Either listener may be null. That button then just closes the dialog, because
        // AlertDialog buttons dismiss after their listener runs.
        builder.setPositiveButton(positive, onPositive);
        builder.setNegativeButton(negative, onNegative);
        return builder;
    }

    /**
     * This seven-argument form, createConfirmDialog and createConfirm are the same dialog with no
     * negative listener.
     */
    public static Builder getConfirmDialog(Context context, String title, String message, String positive,
                                           String negative, boolean cancelable,
                                           DialogInterface.OnClickListener onPositive) {
        return getConfirmDialog(context, title, message, positive, negative, cancelable, onPositive, null);
    }

    public static Builder createConfirmDialog(Context context, String title, String message, String positive,
                                              String negative, boolean cancelable,
                                              DialogInterface.OnClickListener onPositive) {
        return getConfirmDialog(context, title, message, positive, negative, cancelable, onPositive, null);
    }

    public static Builder createConfirm(Context context, String title, String message, String positive,
                                        String negative, boolean cancelable,
                                        DialogInterface.OnClickListener onPositive) {
        return getConfirmDialog(context, title, message, positive, negative, cancelable, onPositive, null);
    }

    /**
     * Here cancelable is fixed to true, and the negative button has no listener.
     */
    public static Builder createDialog(Context context, String title, String message, String positive,
                                       String negative, DialogInterface.OnClickListener onPositive) {
        return getConfirmDialog(context, title, message, positive, negative, true, onPositive, null);
    }

    /**
     * createDialog, getConfirmCancelDialog, createPermissionDialog and showConfirmDialog pass all
     * eight arguments through unchanged. None of them shows the dialog.
     */
    public static Builder createDialog(Context context, String title, String message, String positive,
                                       String negative, boolean cancelable,
                                       DialogInterface.OnClickListener onPositive,
                                       DialogInterface.OnClickListener onNegative) {
        return getConfirmDialog(context, title, message, positive, negative, cancelable, onPositive, onNegative);
    }

    public static Builder getConfirmCancelDialog(Context context, String title, String message, String positive,
                                                 String negative, boolean cancelable,
                                                 DialogInterface.OnClickListener onPositive,
                                                 DialogInterface.OnClickListener onNegative) {
        return getConfirmDialog(context, title, message, positive, negative, cancelable, onPositive, onNegative);
    }

    public static Builder createPermissionDialog(Context context, String title, String message, String positive,
                                                 String negative, boolean cancelable,
                                                 DialogInterface.OnClickListener onPositive,
                                                 DialogInterface.OnClickListener onNegative) {
        return getConfirmDialog(context, title, message, positive, negative, cancelable, onPositive, onNegative);
    }

    public static Builder showConfirmDialog(Context context, String title, String message, String positive,
                                            String negative, boolean cancelable,
                                            DialogInterface.OnClickListener onPositive,
                                            DialogInterface.OnClickListener onNegative) {
        return getConfirmDialog(context, title, message, positive, negative, cancelable, onPositive, onNegative);
    }

    // ---- progress ----

    public static ProgressDialog getProgressDialog(Context context, String message) {
        // A new ProgressDialog is made on each call and is not shown. Because it is cancelable,
        // the back key can close it while work is still running, so callers cannot assume it stays
        // up.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context, String message) {
        return getProgressDialog(context, message);
    }

    public static ProgressDialog createLoadingDialog(Context context) {
        // An empty message gives a spinner with no text.
        return getProgressDialog(context, "");
    }
}
