package com.evsanor.singapore.bean;

import com.google.android.gms.ads.BaseAdView;

import java.util.List;

/**
 * A merchant of an advertising category (fetchAdvList item): name and shop id (url). A list row can
 * instead stand for a banner ad (adView, adViewList).
 */
public class AdvBean {
    private String name;
    private String url;
    private transient boolean adView;
    private transient List<BaseAdView> adViewList;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAdView() {
        return adView;
    }

    public void setAdView(boolean adView) {
        this.adView = adView;
    }

    public List<BaseAdView> getAdViewList() {
        return adViewList;
    }

    public void setAdViewList(List<BaseAdView> adViewList) {
        this.adViewList = adViewList;
    }
}
