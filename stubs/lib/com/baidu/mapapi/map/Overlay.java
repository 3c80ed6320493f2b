// Stand-in for the Baidu map SDK's Overlay (not served): something added to the map, which the stand-in map
// never draws.
package com.baidu.mapapi.map;

public abstract class Overlay {

    public void remove() {
    }
}
