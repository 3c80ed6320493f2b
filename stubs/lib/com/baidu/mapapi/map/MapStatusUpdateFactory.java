// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served): builds map status changes.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate();
    }
}
