// Stand-in for the Google Mobile Ads (AdMob) SDK's banner AdView (no usable version served): see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
