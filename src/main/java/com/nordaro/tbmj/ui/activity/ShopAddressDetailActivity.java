/*
 * Shows one shop on a Baidu map with the user's own position, and hands off route planning to the
 * Baidu Map app for bus, car or walking. The shop arrives as a serialized extra;
 * `initViewsAndEvents` parses its coordinates into `mInfo`, draws the single marker and builds the
 * location client, which `onStart` starts. Each fix reaches `MyLocationListener`, which updates
 * the location layer and the `mCurrentLantitude`/`mCurrentLongitude` fields, saves the fix through
 * `SaveGetInformationsUtil`, and stops the client. The route buttons read that saved fix, not the
 * fields, so routing uses whatever was last stored.
 */
package com.nordaro.tbmj.ui.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.nordaro.tbmj.bean.BusinessItemResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.NearlyShopMapInfoEntity;
import com.nordaro.tbmj.bean.RouterPlanEntity;
import com.nordaro.tbmj.ui.activity.base.BaseActivity;
import com.nordaro.tbmj.utils.CheckAppIsInstall;
import com.nordaro.tbmj.utils.MapRouterPlanUtil;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

public class ShopAddressDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.mapview)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    @InjectView(R.id.id_toolbar)
    Toolbar mToolbar;
    /**
     * Marker icon shared by every marker added in `addInfosOverlay`; `onDestroy` recycles it.
     */
    private BitmapDescriptor mIconMaker;

    private LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;

    private MyLocationConfiguration.LocationMode mCurrentMode =
            MyLocationConfiguration.LocationMode.NORMAL;

    private volatile boolean isFristLocation = true;//判断是否为第一次定位
    /**
     * Minus one marks "no fix yet"; `center2myLoc` tests only the latitude for this.
     */
    private double mCurrentLantitude = -1;  //当前维度
    private double mCurrentLongitude = -1;//当前经度
    @InjectView(R.id.id_shop_address_location_iv)
    ImageView mLocationImageView;
    /**
     * Shop from the intent extras. Its `store_lbsy` is used as latitude and `store_lbsx` as
     * longitude, both kept as strings.
     */
    private BusinessItemResponse mBusinessItemResponse;
    /**
     * Parsed copy of the shop, stored in the marker's extra info for the click handler.
     */
    NearlyShopMapInfoEntity mInfo;
    //公交
    @InjectView(R.id.id_shop_address_detail_bus)
    TextView mBusTextView;
    //驾车
    @InjectView(R.id.id_shop_address_detail_car)
    TextView mCarTextView;
    //步行
    @InjectView(R.id.id_shop_address_detail_walk)
    TextView mWalkTextView;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the "businessItemResponse" extra is missing, this is null, and `initViewsAndEvents`
        // throws when it reads the coordinates.
        mBusinessItemResponse = (BusinessItemResponse) extras.getSerializable("businessItemResponse");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_address_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Runs the generated injector, so the annotated view fields are non-null from here on.
        ButterKnife.inject(this);
        mToolbar.setTitle("棋牌室地址详情");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
//定义Maker坐标点
        mIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.ico_location_logo);
        // Starts at zoom level 15; `addInfosOverlay` later centres the map without changing the
        // zoom.
        MapStatusUpdate mMapStatus = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(mMapStatus);
        mInfo = new NearlyShopMapInfoEntity();
        String mLon = mBusinessItemResponse.getStore_lbsx();
        String mLat = mBusinessItemResponse.getStore_lbsy();
        // `parseDouble` throws on a null or non-numeric coordinate string, so the screen needs
        // valid shop coordinates.
        Double x = Double.parseDouble(mLon);
        Double y = Double.parseDouble(mLat);
        mInfo.setStore_address(mBusinessItemResponse.getStore_address());
        mInfo.setStore_name(mBusinessItemResponse.getStore_name());
        mInfo.setStore_lbsx(x);
        mInfo.setStore_lbsy(y);
        // Creates `mLocationClient`, which `onStart` and `onStop` dereference without a null
        // check.
        initMyLocation();
        initMarkerClickEvent();
        // Draws the shop marker and centres the map on it. This is the only call that adds a
        // marker.
        addInfosOverlay(mInfo);
        mLocationImageView.setOnClickListener(this);
        mBusTextView.setOnClickListener(this);
        mCarTextView.setOnClickListener(this);
        mWalkTextView.setOnClickListener(this);
    }

    /**
     * Builds the route request as "lat,lng" strings. For example, a saved fix of latitude 30.5 and
     * longitude 114.3 gives origin "30.5,114.3". The destination reverses the shop fields into
     * lbsy then lbsx so it is also latitude first. The region is the saved city.
     */
    public RouterPlanEntity getRouterPlaneEntity(String mode) {
        RouterPlanEntity mRouterPlanEntity = new RouterPlanEntity();
        LocationEntity mLocationEntity = SaveGetInformationsUtil.getLocation(this);
        mRouterPlanEntity.setLatlng(mLocationEntity.getLatitude() + "," + mLocationEntity.getLongitude());
        mRouterPlanEntity.setName("我的位置");
        mRouterPlanEntity.setDestination(mBusinessItemResponse.getStore_lbsy() + "," + mBusinessItemResponse.getStore_lbsx());
        mRouterPlanEntity.setMode(mode);
        mRouterPlanEntity.setRegion(mLocationEntity.getCity());
        return mRouterPlanEntity;
    }

    /*
     个人定位和设置手动定位 并监听
     */
    private void initMyLocation() {
        //定位初始化
        mLocationClient = new LocationClient(this);
        mMyLocationListener = new MyLocationListener();
        // The same listener instance receives every fix for the lifetime of this client.
        mLocationClient.registerLocationListener(mMyLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // Requests fixes in Baidu's bd09ll latitude/longitude system, the same one the map uses.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms. Because the listener stops the client after each fix, in
        // practice each start yields one fix.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option); // 设置定位参数
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // `MapView` needs its host's pause and resume forwarded to manage its rendering.
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Frees the marker bitmap once the map is gone; markers drawn with it must not be reused
        // after this.
        mIconMaker.recycle();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The three route buttons share one pattern: check that the Baidu Map package is
        // installed, then launch it with a mode of "transit", "driving" or "walking".
        switch (v.getId()) {
            case R.id.id_shop_address_location_iv:
                center2myLoc();
                break;
            case R.id.id_shop_address_detail_bus:
                // When the package is missing, a toast is shown and nothing is launched.
                if (!CheckAppIsInstall.isAppInstall(ShopAddressDetailActivity.this, "com.baidu.BaiduMap")) {
                    Toast.makeText(mContext, "未安装百度地图", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    MapRouterPlanUtil.startPlanIntent(ShopAddressDetailActivity.this, getRouterPlaneEntity("transit"));
                }
                break;
            case R.id.id_shop_address_detail_car:
                if (!CheckAppIsInstall.isAppInstall(ShopAddressDetailActivity.this, "com.baidu.BaiduMap")) {
                    Toast.makeText(mContext, "未安装百度地图", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    MapRouterPlanUtil.startPlanIntent(ShopAddressDetailActivity.this, getRouterPlaneEntity("driving"));
                }
                break;
            case R.id.id_shop_address_detail_walk:
                if (!CheckAppIsInstall.isAppInstall(ShopAddressDetailActivity.this, "com.baidu.BaiduMap")) {
                    Toast.makeText(mContext, "未安装百度地图", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    MapRouterPlanUtil.startPlanIntent(ShopAddressDetailActivity.this, getRouterPlaneEntity("walking"));
                }
                break;
        }
    }

    private void center2myLoc() {
        // Moves the map to the last fix, if one has arrived, and restarts the client; the listener
        // then updates the location layer, saves the fix and stops again.
        if (mCurrentLantitude != -1) {
            // Recentres on the last stored fix, which may be from an earlier start. The fix
            // obtained by the restart below only moves the location dot, because the listener
            // never changes the map status.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mCurrentLantitude, mCurrentLongitude)));
        }
        mLocationClient.start();
    }

    @Override
    protected void onStart() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Guards against starting a client that is already running.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
        super.onStop();
    }

    /**
     * 监听点击marker的事件
     */
    private void initMarkerClickEvent() {
        // 对marker的点击事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {


            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Reads the entity that `addInfosOverlay` stored under "info". Since the map is
                // cleared before that marker is added, it is the only marker that can be clicked.
                final NearlyShopMapInfoEntity info = (NearlyShopMapInfoEntity) marker.getExtraInfo().get("info");
                TextView tv_shop_name;
                TextView tv_shop_address;
                TextView tv_go;
                // Inflated without a parent because the layout is turned into a bitmap for the
                // info window, not added to a view tree.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(ShopAddressDetailActivity.this.getApplicationContext()).inflate(R.layout.shop_address_head_layout, null, false);
                tv_shop_name = (TextView) layout.findViewById(R.id.id_shop_address_head_name);
                tv_shop_address = (TextView) layout.findViewById(R.id.id_shop_address_head_address);
                tv_go = (TextView) layout.findViewById(R.id.id_shop_address_head_go);
                tv_shop_name.setText(info.getStore_name());
                tv_shop_address.setText(info.getStore_address());
                // The "go" view in this shared layout is hidden; the route buttons on this screen
                // serve that role.
                tv_go.setVisibility(View.GONE);
                layout.setPadding(30, 20, 30, 50);
                InfoWindow mInfoWindow;
                LatLng llInfo;
                LatLng ll = marker.getPosition();
                // Shifts the anchor 47 screen pixels up and converts it back to map coordinates.
                // For example, a marker at screen point (500, 800) gives (500, 753). The window
                // also gets a -47 y offset on top of that shift.
                Point p = mBaiduMap.getProjection().toScreenLocation(ll);
                p.y = p.y - 47;
                llInfo = mBaiduMap.getProjection().fromScreenLocation(p);

                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(layout), llInfo, -47, null);
                mBaiduMap.showInfoWindow(mInfoWindow);

                // Returning true consumes the click, so the map does not also handle it.
                return true;
            }
        });
    }

    public void addInfosOverlay(NearlyShopMapInfoEntity info) {
        // Clearing first removes any earlier marker and info window, so at most one shop marker
        // exists.
        mBaiduMap.clear();
        LatLng latLng = new LatLng(info.getStore_lbsy(), info.getStore_lbsx());
        OverlayOptions overlayOptions;
        Marker marker;
        overlayOptions = new MarkerOptions()
                .position(latLng)
                .icon(mIconMaker)
                .zIndex(9);
        marker = (Marker) mBaiduMap.addOverlay(overlayOptions);

        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        // Attaches the shop to the marker so the click handler can rebuild its labels.
        marker.setExtraInfo(bundle);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(latLng);
        mBaiduMap.setMapStatus(u);

    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Skips null fixes, and any fix arriving after the view field is gone.
            if (bdLocation != null && mMapView != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                mCurrentLantitude = bdLocation.getLatitude();
                mCurrentLongitude = bdLocation.getLongitude();
                Log.d("App", mCurrentLantitude + "," + mCurrentLongitude);

                // A new descriptor is created for every fix received.
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                        .fromResource(R.drawable.ico_location_map_point);

                // NORMAL mode with direction enabled, so the dot shows position and heading but
                // the map does not follow it.
                MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);

                mBaiduMap.setMyLocationConfigeration(config);
                //保存定位结果（城市名去掉最后一个字）
                String city = bdLocation.getCity();
                if (city != null) {
                    // Saves longitude, latitude, and the city name with its last character
                    // removed; a name of five characters is stored as four.
                    LocationEntity mLocationEntity = new LocationEntity(bdLocation.getLongitude(), bdLocation.getLatitude(), city.substring(0, city.length() - 1));
                    SaveGetInformationsUtil.saveLocation(ShopAddressDetailActivity.this, mLocationEntity);
                }
                //停止定位
                mLocationClient.stop();
            }
        }
    }
}
