// Stand-in for the check callback of WCaiZhu's FingerprintRecognitionManager (not served): the outcome of a
// fingerprint check.
package com.wcz.fingerprintrecognitionmanager.callback;

public interface FingerCheckCallback {

    /** The enrolled fingerprints changed since they were last taken. */
    void onFingerDataChange();

    void onSucceed();

    /** The finger was not recognised. */
    void onFailed();
}
