package com.evsanor.singapore.helper;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.evsanor.singapore.R;

/**
 * Map chores of the place picker: the own-position marker, the map controls and zooming.
 */
public class MapHelper {
    private static MapHelper instance;

    public static MapHelper getInstance() {
        if (instance == null) {
            instance = new MapHelper();
        }
        return instance;
    }

    /**
     * Marks the fix on the map. With iscalculate 1 the map is also moved to it.
     */
    public Marker addLocationMarker(BDLocation location, BaiduMap map, int iscalculate) {
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_address)));
        if (iscalculate == 1) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
        }
        return marker;
    }

    /**
     * What the location message carries besides the fix: a new fix always recentres the map.
     */
    public Bundle getLocationBundle(BDLocation location) {
        Bundle bundle = new Bundle();
        bundle.putInt("iscalculate", 1);
        return bundle;
    }

    public static void configureMapView(TextureMapView mapView, boolean hideZoomControls, boolean hideScaleControl) {
        mapView.showZoomControls(!hideZoomControls);
        mapView.showScaleControl(!hideScaleControl);
    }

    public static void zoomIn(TextureMapView mapView) {
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public static void zoomOut(TextureMapView mapView) {
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }
}
