/*
 * Every method here funnels into one of the two show overloads, which display a short toast from
 * either text or a string resource. The other methods are alternative names for the same calls.
 */
package com.evsanor.singapore.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the forum (Part B) screens, from text or a string resource.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        // A null context is ignored instead of reaching Toast.makeText.
        if (context == null) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }
}
