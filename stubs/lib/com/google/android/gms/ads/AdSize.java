// Stand-in for the Google Mobile Ads (AdMob) SDK's AdSize (no usable version served): a banner size.
package com.google.android.gms.ads;

public final class AdSize {

    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
