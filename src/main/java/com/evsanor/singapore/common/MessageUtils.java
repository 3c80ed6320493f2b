package com.evsanor.singapore.common;

import android.widget.Toast;

import com.evsanor.singapore.MainApplication;

/**
 * Short messages to the user as toasts, from anywhere (the application context is used).
 */
public class MessageUtils {

    public static void showToast(String message) {
        Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int messageRes) {
        Toast.makeText(MainApplication.getInstance(), messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String message) {
        showToast(message);
    }
}
