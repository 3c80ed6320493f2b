// Stand-in for the Baidu location SDK's LocationClientOption (not served): the stand-in LocationClient ignores
// the options.
package com.baidu.location;

public class LocationClientOption {

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
