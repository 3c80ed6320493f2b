// Stand-in for the Baidu map SDK's Marker (not served): a marker on the map, which the stand-in map never draws.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {

    Marker() {
    }
}
