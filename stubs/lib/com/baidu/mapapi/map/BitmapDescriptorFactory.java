/* Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (not served by any registry). */
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId), null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(null, view);
    }
}
