package com.evsanor.singapore.bean;

/**
 * A map point (latitude, longitude) to look up nearby places for.
 */
public class BaiduBean {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
