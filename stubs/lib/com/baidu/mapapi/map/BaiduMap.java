/* Stand-in for the Baidu Map SDK's BaiduMap (not served by any registry): keeps the overlays, info window, map status,
   my-location data and the listeners the app sets; draws nothing. A host delivers the user's taps through performMarkerClick,
   performMapClick and performInfoWindowClick, which reach only the listeners the app registered. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private final MapView mView;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private InfoWindow mInfoWindow;
    private LatLng mCenter = new LatLng(39.915, 116.404);
    private float mZoom = 12f;
    private MyLocationData mMyLocationData;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapClickListener mMapClickListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            mCenter = update.target;
        }
        if (update.zoom != null) {
            mZoom = update.zoom;
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        mOverlays.clear();
        mInfoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
    }

    /**
     * The real SDK turns the my-location layer on or off here, but this stub ignores the flag, so
     * setMyLocationData only stores the data for getMyLocationData.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    /**
     * The configuration is ignored in this stub, whereas the real SDK uses it to set how the
     * my-location layer is drawn.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public Projection getProjection() {
        return new Projection(mCenter, mZoom, mView.getWidth(), mView.getHeight());
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    public MyLocationData getMyLocationData() {
        return mMyLocationData;
    }

    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }

    public void performMapClick(LatLng latLng) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }
    }

    public void performInfoWindowClick() {
        if (mInfoWindow != null && mInfoWindow.listener != null) {
            mInfoWindow.listener.onInfoWindowClick();
        }
    }
}
