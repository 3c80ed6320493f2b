// Stand-in for the Umeng push SDK's PushAgent (the served 6.0.1 class fails verification under Robolectric and
// needs the utdid library): switching push on or off always succeeds, nothing is registered.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }
}
