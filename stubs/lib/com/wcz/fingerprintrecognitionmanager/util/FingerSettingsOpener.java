// Stand-in for the settings opener of WCaiZhu's FingerprintRecognitionManager (not served): opens the system's
// security settings, where fingerprints and the screen lock are set up, whatever the phone brand.
package com.wcz.fingerprintrecognitionmanager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class FingerSettingsOpener {

    private final Context context;

    private FingerSettingsOpener(Context context) {
        this.context = context;
    }

    public static FingerSettingsOpener of(Context context, String brand) {
        return new FingerSettingsOpener(context);
    }

    public void open() {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
