package com.evsanor.singapore;

import android.content.Context;

/**
 * Ad placement settings of the forum (Part B) screens. Ads are off: every "enabled" switch is
 * false, so no AdMob view is created or loaded; the sizes and positions describe where ads would go.
 */
public class AdConfig {
    private static AdConfig instance;

    public static synchronized AdConfig getInstance(Context context) {
        if (instance == null) instance = new AdConfig();
        return instance;
    }

    // ---- switches (all off) ----

    public boolean isEnabled() {
        return false;
    }

    public boolean isAdEnabled() {
        return false;
    }

    public boolean shouldShowAds() {
        return false;
    }

    public boolean isBannerEnabled() {
        return false;
    }

    public boolean isBannerAdEnabled() {
        return false;
    }

    public boolean isFeedAdEnabled() {
        return false;
    }

    public boolean isHeaderAdEnabled() {
        return false;
    }

    public boolean isListAdEnabled() {
        return false;
    }

    // ---- heights (dp) ----

    public int getAdHeight() {
        return 50;
    }

    public int getBannerHeight() {
        return 50;
    }

    public int getBannerAdHeight() {
        return 50;
    }

    public int getFeedAdHeight() {
        return 100;
    }

    public int getListAdHeight() {
        return 100;
    }

    public int getHeaderAdHeight() {
        return 100;
    }

    // ---- positions in lists ----

    /** Number of list items between two ads. */
    public int getStep() {
        return 10;
    }

    public int getAdInterval() {
        return 10;
    }

    public int getFeedAdInterval() {
        return 10;
    }

    /** List index of the first ad. */
    public int getAdStartIndex() {
        return 3;
    }

    public int getFirstAdPosition() {
        return 3;
    }

    public int getFirstAdOffset() {
        return 3;
    }

    public int getFeedAdStartPosition() {
        return 3;
    }
}
