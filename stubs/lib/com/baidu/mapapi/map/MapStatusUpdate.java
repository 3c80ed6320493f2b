// Stand-in for the Baidu map SDK's MapStatusUpdate (not served): a change of map status for BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
