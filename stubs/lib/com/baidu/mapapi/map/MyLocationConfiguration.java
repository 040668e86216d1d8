/* Stand-in for the Baidu Map SDK's MyLocationConfiguration (not served by any registry): the map draws no location layer. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
