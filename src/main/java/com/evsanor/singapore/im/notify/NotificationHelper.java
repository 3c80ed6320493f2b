package com.evsanor.singapore.im.notify;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's message notifications.
 */
public class NotificationHelper {

    /**
     * Clears the message notifications shown, once the member is back in the chat.
     */
    public static void refresh(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
