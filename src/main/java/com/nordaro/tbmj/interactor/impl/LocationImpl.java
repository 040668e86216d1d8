/*
 * Wraps the Baidu location client to get a position fix and pass it on. startLocation builds and
 * starts a fresh client whose listener calls back into this object. Each fix reaching onSuccess
 * has its city name trimmed, is forwarded, and stops the client; errors pass through unchanged.
 */
package com.nordaro.tbmj.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.interactor.LocationInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.listeners.TBLocationListener;

public class LocationImpl implements LocationInteractor,BaseSingleLoadedListener<LocationEntity> {
    private LocationClient mLocationClient;
    private BaseSingleLoadedListener<LocationEntity> mBaseSingleLoadedListener;
    private TBLocationListener mTBLocationListener;
    public LocationImpl(BaseSingleLoadedListener<LocationEntity> baseSingleLoadedListener) {
        mBaseSingleLoadedListener = baseSingleLoadedListener;
    }

    /**
     * Each call makes a new client and listener, replacing any held in the fields.
     */
    @Override
    public void startLocation(Context context) {
        initLocation(context);
        mLocationClient.start();
    }

    /**
     * Relies on the fields set by initLocation, so startLocation must run first.
     */
    @Override
    public void stopLocation() {
        mLocationClient.unRegisterLocationListener(mTBLocationListener);
        mLocationClient.stop();
    }

    private void initLocation(Context context){
        mLocationClient = new LocationClient(context.getApplicationContext());
        mTBLocationListener = new TBLocationListener(this);
        mLocationClient.registerLocationListener(mTBLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置高精度
        option.setCoorType("bd09ll");

        // Asks for a fix every 1000 ms, but onSuccess stops the client once it receives one.
        int span=1000;
        option.setScanSpan(span);//设置定位间隔

        option.setIsNeedAddress(true);//需要可获得返回中获得地址信息
        option.setOpenGps(true);//打开GPS模块

        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);

        option.setEnableSimulateGps(false);//不允许模拟GPS定位
        option.setIsNeedLocationDescribe(true);//设置是否需要位置描述
        option.setIsNeedLocationPoiList(false);//设置是否需要兴趣点

        mLocationClient.setLocOption(option);
    }
    @Override
    public void onSuccess(LocationEntity data) {
        // Expects a non-null, non-empty city name. For example, 北京市 becomes 北京.
        String city = data.getCity();
        // 去掉城市名末尾的一个字符
        city = city.substring(0,city.length()-1);
        data.setCity(city);
        Log.d("App",city);
        mBaseSingleLoadedListener.onSuccess(data);
        stopLocation();
    }

    @Override
    public void onError(String msg) {
        // Errors and exceptions are forwarded without stopping the client.
        mBaseSingleLoadedListener.onError(msg);
    }

    @Override
    public void onException(String msg) {
        mBaseSingleLoadedListener.onException(msg);
    }
}
