/* Stand-in for the Baidu Map SDK's Projection (not served by any registry): linear conversion around the map centre, with
   360 / (256 * 2^zoom) degrees per pixel. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final LatLng mCenter;
    private final double mDegreesPerPixel;
    private final int mCenterX;
    private final int mCenterY;

    Projection(LatLng center, float zoom, int width, int height) {
        mCenter = center;
        mDegreesPerPixel = 360.0 / (256.0 * Math.pow(2, zoom));
        mCenterX = width / 2;
        mCenterY = height / 2;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point(mCenterX + (int) Math.round((latLng.longitude - mCenter.longitude) / mDegreesPerPixel),
                mCenterY - (int) Math.round((latLng.latitude - mCenter.latitude) / mDegreesPerPixel));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(mCenter.latitude - (point.y - mCenterY) * mDegreesPerPixel,
                mCenter.longitude + (point.x - mCenterX) * mDegreesPerPixel);
    }
}
