// Stand-in for the Google Mobile Ads (AdMob) SDK's LoadAdError (no usable version served): why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
