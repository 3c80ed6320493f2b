// Stand-in for the Google Mobile Ads (AdMob) SDK's AdListener (no usable version served): ad load callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
