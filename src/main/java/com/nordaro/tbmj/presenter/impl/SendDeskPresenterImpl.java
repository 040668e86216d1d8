/*
 * Loads desks near the user. The constructor asks the interactor for the stored location
 * (GETLOCATINDESK); if that is not marked successful, it starts a live location fix that is saved
 * when it arrives. getSendDeskData then sends the stored coordinates, city, page and filter, and
 * the reply (GETSENDDESKDATA) goes to the view together with the location. locationEntity is
 * shared by both paths and stays null until the stored-location callback has run.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskResponse;
import com.nordaro.tbmj.interactor.impl.LocationImpl;
import com.nordaro.tbmj.interactor.impl.SendDeskInteractorImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.SendDeskPresenter;
import com.nordaro.tbmj.view.SendDeskView;

public class SendDeskPresenterImpl implements SendDeskPresenter, BaseSingleLoadedListener, BaseMultiLoadedListener {
    public static final String TAG = "SendDeskPresenterImpl";

    private Context context;
    private SendDeskView sendDeskView;
    private SendDeskInteractorImpl sendDeskInteractorImpl;
    private LocationEntity locationEntity;
    private LocationImpl location;
    private double longitude;
    private double latitude;
    private static final int GETSENDDESKDATA = 1;
    private static final int GETLOCATINDESK = 2;
    private Gson gson;

    public SendDeskPresenterImpl(Context context, SendDeskView sendDeskView) {
        this.context = context;
        this.sendDeskView = sendDeskView;
        this.sendDeskInteractorImpl = new SendDeskInteractorImpl(this);
        this.gson = new GsonBuilder().create();
        // Run at construction so locationEntity is normally set before the first data request,
        // since getSendDeskData reads it with no null check.
        sendDeskInteractorImpl.getLocationEntity(GETLOCATINDESK, context);
    }

    @Override
    public void onSuccess(int event_tag, Object data) {
        if (event_tag == GETSENDDESKDATA) {
            sendDeskView.closeLoading();
            sendDeskView.showAdapter(locationEntity, (SendDeskResponse) data);
        } else if (event_tag == GETLOCATINDESK) {
            locationEntity = (LocationEntity) data;
            // A stored location that already succeeded is used as it is; otherwise live locating
            // starts and reports to onSuccess(Object).
            if (!locationEntity.isSuccess()) {
                location = new LocationImpl(this);
                location.startLocation(context);
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        // On a live fix the coordinates are copied, locating stops, and the stored entity is
        // marked successful and saved, so the next construction skips live locating.
        longitude = ((LocationEntity) data).getLongitude();
        latitude = ((LocationEntity) data).getLatitude();
        location.stopLocation();

        //将定位信息存入本地
        locationEntity.setIsSuccess(true);
        // Stored as float, so precision beyond float range is dropped.
        locationEntity.setLongitude((float) longitude);
        locationEntity.setLatitude((float) latitude);
        sendDeskInteractorImpl.saveLocationEntity(context, locationEntity);
    }

    @Override
    public void onError(String msg) {
        Log.d(TAG, "onError:" + msg);
        // Location failures are recognised by this text in the message, and they only stop
        // locating; other errors go to the dialog.
        if (msg.contains("定位失败")) {
            location.stopLocation();
        } else {
            sendDeskView.showErrorOrExceptionDialog(msg);
        }

    }

    @Override
    public void onException(String msg) {
        Log.d(TAG, "onException:" + msg);
        if (msg.contains("定位失败")) {
            location.stopLocation();
        } else {
            sendDeskView.showErrorOrExceptionDialog(msg);
        }

    }

    @Override
    public void getSendDeskData(int currentPage, String filter, boolean isShowLoading) {
        if (isShowLoading) {
            sendDeskView.showLoading();
        }
        // Coordinates are sent as strings made by appending to "", e.g. 1.5f becomes "1.5".
        sendDeskInteractorImpl.getSendDeskData(GETSENDDESKDATA, locationEntity.getLongitude() + "", locationEntity.getLatitude() + "", currentPage, locationEntity.getCity(), filter);
    }
}
