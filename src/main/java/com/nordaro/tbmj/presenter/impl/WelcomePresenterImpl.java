/*
 * Starts and stops device positioning for the welcome view and passes each outcome on: a
 * LocationEntity to refreshLocationInfo, and errors and exceptions to refreshFail. A single
 * LocationImpl is created with this presenter as its listener, so getLocationInfo and stopLocation
 * act on the same instance.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.interactor.impl.LocationImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.WelcomePresenter;
import com.nordaro.tbmj.view.WelcomeView;

/**
 * 欢迎页的接口
 */
public class WelcomePresenterImpl implements WelcomePresenter,BaseSingleLoadedListener<LocationEntity>{

    private WelcomeView mWelcomeView;
    private LocationImpl mLocationImpl;
    private Context mContext;

    public WelcomePresenterImpl (Context context,WelcomeView welcomeView){
        mWelcomeView = welcomeView;
        mContext = context;
        mLocationImpl = new LocationImpl(this);
    }

    @Override
    public void getLocationInfo() {
        mLocationImpl.startLocation(mContext);
    }

    @Override
    public void stopLocation() {
        mLocationImpl.stopLocation();
    }

    @Override
    public void onSuccess(LocationEntity data) {
        // Positioning is not stopped here; the caller ends it through stopLocation.
        mWelcomeView.refreshLocationInfo(data);
    }

    @Override
    public void onError(String msg) {
        mWelcomeView.refreshFail(msg);
    }

    @Override
    public void onException(String msg) {
        mWelcomeView.refreshFail(msg);
    }
}
