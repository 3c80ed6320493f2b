package com.evsanor.singapore.base;

import android.widget.Toast;

import com.evsanor.singapore.MainApplication;

/**
 * Short toasts from anywhere, shown with the application context.
 */
public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(MainApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
