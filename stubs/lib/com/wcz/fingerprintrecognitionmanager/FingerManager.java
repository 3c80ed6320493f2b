// Stand-in for WCaiZhu's FingerprintRecognitionManager (not served; a fingerprint device): this device has no
// fingerprint hardware, so checkSupport answers DEVICE_UNSUPPORTED and a started check fails.
package com.wcz.fingerprintrecognitionmanager;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.wcz.fingerprintrecognitionmanager.callback.FingerCheckCallback;

public class FingerManager {

    private final FingerCheckCallback callback;

    FingerManager(FingerCheckCallback callback) {
        this.callback = callback;
    }

    public static SupportResult checkSupport(Context context) {
        return SupportResult.DEVICE_UNSUPPORTED;
    }

    public static FingerManagerBuilder build() {
        return new FingerManagerBuilder();
    }

    /** Takes the fingerprints now enrolled as the ones to accept; the stand-in has none. */
    public static void updateFingerData(Context context) {
    }

    public void startListener(AppCompatActivity activity) {
        callback.onFailed();
    }

    public enum SupportResult {
        DEVICE_UNSUPPORTED, SUPPORT_WITHOUT_KEYGUARD, SUPPORT_WITHOUT_DATA, SUPPORT
    }
}
