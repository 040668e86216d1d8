/*
 * Shows nearby shops from the presenter as map markers, tracks the device position with a location
 * client, and hands a chosen shop to an external map app for routing. initViewsAndEvents binds
 * views, builds the location client and asks the presenter for shops in the saved city. The
 * presenter answers through refreshNearlyShopMapInfoData or refreshFail, both of which switch to
 * the UI thread. Tapping a marker opens an info window, and tapping that window stores the shop
 * point and shows the bus, car and walk panel. onClick then builds a RouterPlanEntity from the
 * saved location and that stored point.
 */
package com.nordaro.tbmj.ui.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.NearlyShopMapInfoEntity;
import com.nordaro.tbmj.bean.RouterPlanEntity;
import com.nordaro.tbmj.presenter.impl.NearlyShopMapInfoPresenterImpl;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.CheckAppIsInstall;
import com.nordaro.tbmj.utils.MapRouterPlanUtil;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;
import com.nordaro.tbmj.view.NearlyShopMapInfoView;

import java.util.List;

public class NearlyShopMapInfoActivity extends BaseActivity implements View.OnClickListener, NearlyShopMapInfoView {

    @InjectView(R.id.mapview)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    private NearlyShopMapInfoPresenterImpl mNearlyShopMapInfoPresenter;
    private List<NearlyShopMapInfoEntity> mNearlyShopMapInfoEntityList;
    @InjectView(R.id.id_shop_address_location_iv)
    ImageView mLocationImageView;
    private BitmapDescriptor mIconMaker;
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    private LocationClient mLocationClient;
    @InjectView(R.id.id_nearly_shop_map_layout)
    FrameLayout mFrameLayout;
    /**
     * Volatile flag that the listener clears on the first fix, so the one-time centering runs once
     * per activity instance.
     */
    private volatile boolean isFristLocation = true;
    public MyLocationListener mMyLocationListener;
    /**
     * A value of -1 means no fix yet. The listener overwrites both fields on every fix it accepts.
     */
    private double mCurrentLantitude = -1, mCurrentLongitude = -1;
    @InjectView(R.id.id_shop_address_plan_route)
    LinearLayout mPlanRouteLayout;
    @InjectView(R.id.id_shop_address_detail_bus)
    TextView mBusTextView;
    @InjectView(R.id.id_shop_address_detail_car)
    TextView mCarTextView;
    @InjectView(R.id.id_shop_address_detail_walk)
    TextView mWalkTextView;

    /**
     * Destination for route planning. It stays -1 until an info window is tapped, then holds that
     * marker's point, and getRouterPlaneEntity formats it into a string.
     */
    private double mPlanRouteLantitude = -1, mPlanRouteLongitude = -1;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // The frame that holds the map is returned as the target for the loading and error states
        // that this activity shows while shop data loads.
        return mFrameLayout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_nearly_shop_map_info;
    }

    @Override
    protected void initViewsAndEvents() {
        // Binding must run first, because every field used below is filled here.
        ButterKnife.inject(this);
        mToolbar.setTitle("附近棋牌室地图");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*初始化地图对象*/
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);/*去除放大缩小图标*/
        mIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.ico_location_logo);

        // Zoom level 15 is set before any fix arrives. Later fixes only move the centre through
        // newLatLng.
        MapStatusUpdate mMapStatus = MapStatusUpdateFactory.zoomTo(15);         //设置地图的放大比例
        mBaiduMap.setMapStatus(mMapStatus);
        // Only builds and configures the client. It is started in onStart.
        initMyLocation();
        mNearlyShopMapInfoPresenter = new NearlyShopMapInfoPresenterImpl(this);
        // The query uses the city from the saved location. The location listener rewrites that
        // location on each fix that includes a city, so this first request uses whatever was saved
        // before the screen opened.
        mNearlyShopMapInfoPresenter.getNearlyShopMapInfoData(SaveGetInformationsUtil.getLocation(this).getCity());
        // The loading state stays until refreshNearlyShopMapInfoData or refreshFail hides it.
        showLoading("正在加载...");

        mLocationImageView.setOnClickListener(this);
        mBusTextView.setOnClickListener(this);
        mCarTextView.setOnClickListener(this);
        mWalkTextView.setOnClickListener(this);
    }

    /**
     * Registered only once shop data has arrived, so taps on the map do nothing before then.
     */
    private void initMarkerClickEvent() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every marker comes from addInfosOverlay, which stores its shop entity under this
                // same "info" key.
                NearlyShopMapInfoEntity info = (NearlyShopMapInfoEntity) marker.getExtraInfo().get("info");
                LinearLayout layout = (LinearLayout) LayoutInflater.from(NearlyShopMapInfoActivity.this).inflate(R.layout.shop_address_head_layout, null, false);
                TextView tv_shop_name = (TextView) layout.findViewById(R.id.id_shop_address_head_name);
                TextView tv_shop_address = (TextView) layout.findViewById(R.id.id_shop_address_head_address);
                tv_shop_name.setText(info.getStore_name());
                tv_shop_address.setText(info.getStore_address());
                Log.d("App", info.getStore_name() + "," + info.getStore_address());
                layout.setPadding(30, 20, 30, 50);
                LatLng ll = marker.getPosition();
                // Moves the anchor 47 screen pixels up, then passes a -47 y offset as well, so the
                // window sits above the marker icon. The route panel takes the marker's own point.
                Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                p.y -= 47;
                final LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
                // The click handler reads the marker's own point ll, not the shifted llInfo, so
                // route planning targets the shop itself.
                InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(layout), llInfo, -47, new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        mPlanRouteLayout.setVisibility(View.VISIBLE);
                        mPlanRouteLantitude = ll.latitude;
                        mPlanRouteLongitude = ll.longitude;
                        Log.d("App", "Plan Route");
                    }
                });
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }

    private void initMyLocation() {
        // The listener is registered before any start, so the first fix is never missed.
        mLocationClient = new LocationClient(this);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A 1000 ms scan span asks for repeated fixes, but the listener stops the client after
        // each fix it handles. Each start therefore yields about one update.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_shop_address_location_iv:
                center2myLoc();
                break;
            case R.id.id_shop_address_detail_bus:
                // Each branch checks for the map app's package first. If it is missing, only a
                // toast appears and the route panel stays open so another mode can be chosen.
                if (!CheckAppIsInstall.isAppInstall(this, "com.baidu.BaiduMap")) {
                    Toast.makeText(mContext, "未安装百度地图", Toast.LENGTH_SHORT).show();
                } else {

                    // The mode strings passed here are "transit", "driving" and "walking". The
                    // panel is hidden only after the plan intent has been started.
                    MapRouterPlanUtil.startPlanIntent(this, getRouterPlaneEntity("transit"));
                    mPlanRouteLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.id_shop_address_detail_car:
                if (!CheckAppIsInstall.isAppInstall(this, "com.baidu.BaiduMap")) {
                    Toast.makeText(mContext, "未安装百度地图", Toast.LENGTH_SHORT).show();
                } else {
                    MapRouterPlanUtil.startPlanIntent(this, getRouterPlaneEntity("driving"));
                    mPlanRouteLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.id_shop_address_detail_walk:
                if (!CheckAppIsInstall.isAppInstall(this, "com.baidu.BaiduMap")) {
                    Toast.makeText(mContext, "未安装百度地图", Toast.LENGTH_SHORT).show();
                } else {
                    MapRouterPlanUtil.startPlanIntent(this, getRouterPlaneEntity("walking"));
                    mPlanRouteLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The origin is the saved location, not the live mCurrentLantitude fields. For example, a
     * latitude of 30.5 and a longitude of 114.3 give "30.5,114.3". The destination is built the
     * same way from mPlanRouteLantitude and mPlanRouteLongitude.
     */
    public RouterPlanEntity getRouterPlaneEntity(String mode) {
        RouterPlanEntity mRouterPlanEntity = new RouterPlanEntity();
        LocationEntity mLocationEntity = SaveGetInformationsUtil.getLocation(this);
        // Prefixing "" turns each double into its Double.toString form before the comma is joined
        // in.
        mRouterPlanEntity.setLatlng("" + mLocationEntity.getLatitude() + "," + mLocationEntity.getLongitude());
        mRouterPlanEntity.setName("我的位置");
        mRouterPlanEntity.setDestination("" + mPlanRouteLantitude + "," + mPlanRouteLongitude + "");
        mRouterPlanEntity.setMode(mode);
        mRouterPlanEntity.setRegion(mLocationEntity.getCity());
        return mRouterPlanEntity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is torn down before mIconMaker is recycled, because the markers drawn on it
        // use that descriptor.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mIconMaker.recycle();
    }

    @Override
    public void refreshNearlyShopMapInfoData(List<NearlyShopMapInfoEntity> nearlyShopMapInfoEntityList) {
        // The list is kept in a field, and the runnable reads that field on the UI thread.
        mNearlyShopMapInfoEntityList = nearlyShopMapInfoEntityList;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Both listeners are set again on every refresh, replacing the earlier ones.
                initMapClickEvent();
                initMarkerClickEvent();
                addInfosOverlay(mNearlyShopMapInfoEntityList);
            }
        });
    }

    @Override
    public void refreshFail(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showError("加载失败...");
            }
        });
    }

    /**
     * Starting the client again produces a fresh fix. The listener recentres the map on it and
     * then stops the client again.
     */
    private void center2myLoc() {
        mLocationClient.start();
    }

    @Override
    protected void onStart() {
        // Relies on initViewsAndEvents having already set mBaiduMap and mLocationClient. The
        // isStarted check avoids a second start.
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Turns off the location layer and stops updates while the screen is hidden. onStart turns
        // both back on.
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
        super.onStop();
    }

    /**
     * 添加所有的覆盖物
     *
     * @param infos
     */
    public void addInfosOverlay(List<NearlyShopMapInfoEntity> infos) {
        // Clearing first removes earlier markers and any open info window, so a repeated refresh
        // does not stack duplicates. An empty list leaves the map empty.
        mBaiduMap.clear();
        LatLng latLng = null;
        Marker marker = null;
        OverlayOptions overlayOptions;
        for (NearlyShopMapInfoEntity info : infos) {
            // Latitude is taken from getStore_lbsy and longitude from getStore_lbsx.
            latLng = new LatLng(info.getStore_lbsy(), info.getStore_lbsx());
            Log.d("App", info.getStore_lbsy() + "," + info.getStore_lbsx());

            overlayOptions = new MarkerOptions().position(latLng)
                    .icon(mIconMaker).zIndex(5);
            marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            Bundle bundle = new Bundle();
            // Stores the entity under the key that onMarkerClick reads.
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);
        }
    }

    private void initMapClickEvent() {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                                            @Override
                                            public boolean onMapPoiClick(MapPoi arg0) {
                                                return false;
                                            }

                                            @Override
                                            public void onMapClick(LatLng arg0) {
                                                // A tap on empty map closes both the window and the
                                                // panel. The stored route point keeps its last value
                                                // until another info window is tapped.
                                                mBaiduMap.hideInfoWindow();
                                                mPlanRouteLayout.setVisibility(View.GONE);
                                            }
                                        }
        );
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null locations are skipped, as are fixes delivered while mMapView is null.
            if (null != bdLocation && mMapView != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                mCurrentLantitude = bdLocation.getLatitude();
                mCurrentLongitude = bdLocation.getLongitude();
                Log.d("App", mCurrentLantitude + "," + mCurrentLongitude);
                // 设置自定义图标
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                        .fromResource(R.drawable.ico_location_map_point);
                // Applies the NORMAL mode, direction display and a custom icon. A new descriptor
                // is built on every fix.
                MyLocationConfiguration config = new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker);
                mBaiduMap.setMyLocationConfigeration(config);

                // Only the first fix clears this flag and recentres the map here.
                if (isFristLocation) {
                    isFristLocation = false;
                    // 显示我的位置
                    LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.setMapStatus(u);
                }

                // mCurrentLantitude was just set from this fix, so this recentres the map on every
                // fix unless its latitude is exactly -1.
                if (mCurrentLantitude != -1) {
                    LatLng ll = new LatLng(mCurrentLantitude, mCurrentLongitude);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.setMapStatus(u);
                }
                String city = bdLocation.getCity();
                if (city != null) {
                    // The constructor takes longitude before latitude. The city's last character
                    // is dropped, so a four-character city string is saved as its first three
                    // characters.
                    LocationEntity mLocationEntity = new LocationEntity(bdLocation.getLongitude(), bdLocation.getLatitude(), city.substring(0, city.length() - 1));
                    SaveGetInformationsUtil.saveLocation(NearlyShopMapInfoActivity.this, mLocationEntity);
                }
                // Stops after handling one fix, so center2myLoc must start the client again to get
                // a new position.
                mLocationClient.stop();
            }
        }

    }
}
