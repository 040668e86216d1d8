/* Stand-in for the Baidu Map SDK's InfoWindow (not served by any registry). */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    private final BitmapDescriptor mContent;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor content, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        mContent = content;
        this.listener = listener;
    }

    public View getView() {
        return mContent.view;
    }
}
