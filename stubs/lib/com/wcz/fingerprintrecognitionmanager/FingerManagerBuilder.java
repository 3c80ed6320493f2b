// Stand-in for the builder of WCaiZhu's FingerprintRecognitionManager (not served): the prompt's texts are not
// shown, as the stand-in device has no fingerprint hardware.
package com.wcz.fingerprintrecognitionmanager;

import android.app.Application;

import com.wcz.fingerprintrecognitionmanager.callback.FingerCheckCallback;

public class FingerManagerBuilder {

    private FingerCheckCallback callback;

    FingerManagerBuilder() {
    }

    public FingerManagerBuilder setApplication(Application application) {
        return this;
    }

    public FingerManagerBuilder setTitle(String title) {
        return this;
    }

    public FingerManagerBuilder setDescription(String description) {
        return this;
    }

    public FingerManagerBuilder setNegativeText(String negativeText) {
        return this;
    }

    public FingerManagerBuilder setFingerCallback(FingerCheckCallback callback) {
        this.callback = callback;
        return this;
    }

    public FingerManager create() {
        return new FingerManager(callback);
    }
}
