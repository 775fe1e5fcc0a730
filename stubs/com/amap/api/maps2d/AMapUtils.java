/*
 * Stand-in for the map library's com.amap.api.maps2d.AMapUtils: the great-circle distance in metres between two
 * points (haversine on a sphere of the earth's mean radius).
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class AMapUtils {
    private static final double EARTH_RADIUS = 6371008.8;

    public static float calculateLineDistance(LatLng from, LatLng to) {
        double la1 = Math.toRadians(from.latitude);
        double la2 = Math.toRadians(to.latitude);
        double sinLa = Math.sin((la2 - la1) / 2);
        double sinLo = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2);
        double h = sinLa * sinLa + Math.cos(la1) * Math.cos(la2) * sinLo * sinLo;
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
