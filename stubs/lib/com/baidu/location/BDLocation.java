// Stand-in for the Baidu location SDK's BDLocation (not served): one location fix, Parcelable as in the SDK.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only a fix's latitude, longitude, location type, address and nearby points of interest
 * (name and rank), set once by a package-private constructor and written to and read from a parcel
 * in that order; the Baidu SDK's BDLocation carries more, such as city and accuracy radius.
 */
public class BDLocation implements Parcelable {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String addrStr;
    private final List<Poi> poiList;

    BDLocation(double latitude, double longitude, int locType, String addrStr, List<Poi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.addrStr = addrStr;
        this.poiList = poiList;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(locType);
        dest.writeString(addrStr);
        dest.writeInt(poiList.size());
        for (Poi poi : poiList) {
            dest.writeString(poi.getName());
            dest.writeDouble(poi.getRank());
        }
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            int locType = in.readInt();
            String addrStr = in.readString();
            int count = in.readInt();
            List<Poi> poiList = new ArrayList<Poi>(count);
            for (int i = 0; i < count; i++) {
                poiList.add(new Poi(in.readString(), in.readDouble()));
            }
            return new BDLocation(latitude, longitude, locType, addrStr, poiList);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
