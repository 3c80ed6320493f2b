/*
 * Static helpers in four groups: network state, sizes, keyboard and clipboard. The forms without a
 * Context go through app(), the MainApplication instance, which may be null. metrics() supplies
 * the display metrics for the size helpers and falls back to system resources when there is no
 * application. Keyboard calls use the InputMethodManager of the view's own context.
 */
package com.evsanor.singapore.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evsanor.singapore.MainApplication;

/**
 * Network state, dp/px conversion, soft keyboard and clipboard helpers of the forum (Part B) code.
 * The forms without a Context use the application.
 */
public class NetworkUtils {

    /**
     * May return null, so every user here checks for null or falls back.
     */
    private static Context app() {
        return MainApplication.getInstance();
    }

    private static DisplayMetrics metrics() {
        Context context = app();
        // Resources.getSystem() gives device-wide metrics without the app's resource
        // configuration. It is used only when the application is unavailable.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    // ---- network state ----

    public static boolean isAvailable(Context context) {
        if (context == null) return false;
        // The service is looked up through the application context of whatever context is passed.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, and a network that is still connecting counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    /**
     * isNetworkAvailable, hasInternet, isConnected and isNetworkConnected are aliases. The
     * no-argument forms return false when app() is null, through the null check in isAvailable.
     */
    public static boolean isNetworkAvailable() {
        return isAvailable(app());
    }

    public static boolean isNetworkAvailable(Context context) {
        return isAvailable(context);
    }

    public static boolean hasInternet() {
        return isAvailable(app());
    }

    public static boolean hasInternet(Context context) {
        return isAvailable(context);
    }

    public static boolean isConnected() {
        return isAvailable(app());
    }

    public static boolean isNetworkConnected() {
        return isAvailable(app());
    }

    // ---- sizes ----

    public static float dpToPx(float dp) {
        // px = dp × density. At density 2.75, 10dp becomes 27.5px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static float dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static float dp2px(float dp) {
        return dpToPx(dp);
    }

    /** A size given in dp, in pixels. */
    public static float scaleSize(float size) {
        return dpToPx(size);
    }

    /** A dimension read from resources (already in pixels) for these resources' density. */
    public static float scaleDimension(Resources resources, float dimension) {
        // Rescales a pixel value from the given resources' density to the app's density. For
        // example, 30px read at density 3 gives 30 × 3 / 2 = 45 when the app density is 2.
        return dimension * resources.getDisplayMetrics().density / metrics().density;
    }

    public static float getScreenHeight() {
        // Height in pixels for the current orientation.
        return metrics().heightPixels;
    }

    // ---- keyboard ----

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still carries the activity window's token, so the
        // keyboard can still be hidden.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        // Unlike FocusUtils.showSoftInput, this does not make the view focusable first, so focus
        // is not requested successfully on a view that is not already focusable.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    // ---- clipboard ----

    public static void copyToClipboard(String text) {
        Context context = app();
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with plain text under the label "text". Nothing is
        // copied when app() is null.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyText(String text) {
        copyToClipboard(text);
    }
}
