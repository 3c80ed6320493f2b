// Stand-in for the Google Mobile Ads (AdMob) SDK's AdRequest (no usable version served): an ad request.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
