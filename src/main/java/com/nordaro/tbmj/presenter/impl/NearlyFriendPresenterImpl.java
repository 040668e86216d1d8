/*
 * Loads nearby players around a known location. The constructor asks the interactor for the stored
 * location under tag GETLOCATINDESK. When that comes back unsuccessful, LocationImpl is started,
 * and its callback marks the stored entity successful with the new coordinates and saves it.
 * getNearlyFriendData asks for friends only while the entity is successful; otherwise the activity
 * shows an error. The context must be a NearlyFriendActivity. getNearlyFriendData needs the
 * stored-location result to have arrived first, because it reads locationEntity.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.NearlyFriendResponse;
import com.nordaro.tbmj.interactor.impl.LocationImpl;
import com.nordaro.tbmj.interactor.impl.NearlyFriendInteractorImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.NearlyFriendPresenter;
import com.nordaro.tbmj.ui.activity.NearlyFriendActivity;
import com.nordaro.tbmj.view.NearlyFriendView;

/**
 * 附近牌友
 */
public class NearlyFriendPresenterImpl implements NearlyFriendPresenter,
        BaseSingleLoadedListener, BaseMultiLoadedListener {
    /**
     * The two event tags tell the shared onSuccess(int, Object) callback which request answered:
     * stored location or friend list.
     */
    private static final int GETLOCATINDESK = 0x0002;
    private static final String TAG = "NearlyFriendPresenterImpl";
    private static final int GETNEARLYFRIENDDATA = 0x0001;
    private NearlyFriendInteractorImpl nearlyFriendInteractorImpl;
    private Context mContext;
    private LocationImpl location;
    private LocationEntity locationEntity;
    private double longitude;
    private double latitude;
    private NearlyFriendView nearlyFriendView;

    public NearlyFriendPresenterImpl(Context mContext,NearlyFriendView nearlyFriendView) {
        this.mContext = mContext;
        this.nearlyFriendView=nearlyFriendView;
        nearlyFriendInteractorImpl = new NearlyFriendInteractorImpl(this);
        nearlyFriendInteractorImpl.getLocationEntity(GETLOCATINDESK, mContext);
    }

    @Override
    public void getNearlyFriendData(int current,boolean isShowLoading) {
        /**
         * 附近牌友数据加载
         * current:curreenPage
         */
        if (isShowLoading)
        nearlyFriendView.showLoading();
        // Reads the entity set by the GETLOCATINDESK result, so that result must have come back
        // before this call.
        if (locationEntity.isSuccess()) {
            ((NearlyFriendActivity)mContext).hideLoading();
            // Coordinates are sent as strings built by concatenation; current is the page number.
            nearlyFriendInteractorImpl.getNearlyFriendData(GETNEARLYFRIENDDATA, "" + locationEntity.getLongitude(), ""+locationEntity.getLatitude(), current);
        } else {
            ((NearlyFriendActivity)mContext).showError("定位失败，无法获取附近的牌友！");
        }
    }

    @Override
    public void onSuccess(Object data) {
        longitude = ((LocationEntity) data).getLongitude();
        latitude = ((LocationEntity) data).getLatitude();
        location.stopLocation();
        locationEntity.setIsSuccess(true);
        locationEntity.setLongitude((float)longitude);
        locationEntity.setLatitude((float)latitude);
        nearlyFriendInteractorImpl.saveLocationEntity(mContext,locationEntity);
    }

    @Override
    public void onSuccess(int event_tag, Object data) {
        if (event_tag == GETNEARLYFRIENDDATA) {
            nearlyFriendView.closeLoading();
            nearlyFriendView.showAdapter((NearlyFriendResponse) data,locationEntity);
        } else if (event_tag == GETLOCATINDESK) {
            // The stored location replaces locationEntity. Locating starts only when it is not
            // marked successful.
            locationEntity = (LocationEntity) data;
            if (!locationEntity.isSuccess()) {
                location = new LocationImpl(this);
                location.startLocation(mContext);
            }
        }
    }

    @Override
    public void onError(String msg) {
        Log.d(TAG, "onError" + msg);
        // A location failure only stops locating. The entity stays unsuccessful, so the next
        // getNearlyFriendData shows the failure message.
        if (msg.contains("定位失败")) {
            location.stopLocation();
        } else {
            nearlyFriendView.showErrorOrExceptionDialog(msg);
        }
    }

    @Override
    public void onException(String msg) {
        Log.d(TAG, "onException:" + msg);
        if (msg.contains("定位失败")) {
            location.stopLocation();
        } else {
            nearlyFriendView.showErrorOrExceptionDialog(msg);
        }
    }
}
