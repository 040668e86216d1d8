/*
 * Loads a paged business list for the current location and hands it to a view. The constructor
 * reads the location held by the hosting HomeActivity. If that location is not marked successful,
 * it starts a LocationImpl lookup; otherwise it loads page 1 with filter "0" at once. When the
 * lookup succeeds, onSuccess(Object) writes the coordinates back to the activity, saves them
 * through the interactor, then loads page 1. The same listener methods serve both the location
 * lookup and the data request, so onError and onException tell them apart by the location-failure
 * text in the message.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordaro.tbmj.bean.BusinessResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.interactor.impl.BusinessInteractorImpl;
import com.nordaro.tbmj.interactor.impl.LocationImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.BusinessPresenter;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.view.BusinessView;

public class BusinessPresentImpl implements BusinessPresenter,
        BaseSingleLoadedListener,BaseMultiLoadedListener {
    private static final int GETBUSINESSDATA = 1;
    public static final String TAG = "BusinessPresentImpl";
    private Context context;
    private BusinessView businessView;
    private BusinessInteractorImpl businessInteractorImpl;
    private Gson gson;
    private double longitude;
    private double latitude;
    private BusinessResponse businessResponse;
    private LocationEntity locationEntity ;
    private LocationImpl location;

    public BusinessPresentImpl(Context context , BusinessView businessView ){
        this.context = context ;
        this.businessView = businessView ;
        this.businessInteractorImpl = new BusinessInteractorImpl(this);
        gson = new GsonBuilder().create();
        // The cast requires context to be a HomeActivity; any other Context throws
        // ClassCastException here.
        locationEntity=((HomeActivity)context).getLocationEntity();
        if (!locationEntity.isSuccess()) {
            location = new LocationImpl(this);
            location.startLocation(context);
        } else {
            getBusinessData(1, "0", true);
        }
    }

    @Override
    public void getBusinessData(int currentPage , String filter, boolean isShowLoading) {

        if(isShowLoading) {
            businessView.showLoading();
        }
        // The entity is re-read on each call, so the request uses any location the activity has
        // stored since construction.
        locationEntity=((HomeActivity)context).getLocationEntity();
        // onSuccess(int, Object) checks GETBUSINESSDATA before showing items.
        businessInteractorImpl.getBusinessData(GETBUSINESSDATA,
                "" + locationEntity.getLongitude(),
                "" + locationEntity.getLatitude(),
                locationEntity.getCity(),
                currentPage,
                filter);
    }

    //定位成功后刷新
    @Override
    public void onSuccess(Object data) {
        // data is cast to LocationEntity and only its coordinates are taken; they are narrowed to
        // float when written into the shared entity.
        longitude=((LocationEntity)data).getLongitude();
        latitude=((LocationEntity)data).getLatitude();
        location.stopLocation();//关闭定位
        locationEntity.setIsSuccess(true);
        locationEntity.setLongitude((float)longitude);
        locationEntity.setLatitude((float)latitude);
        ((HomeActivity)context).setLocationEntity(locationEntity);
        businessInteractorImpl.saveLocationEntity(context,locationEntity);
        getBusinessData(1, "0", true);
    }

    @Override
    public void onSuccess(int event_tag, Object data) {
        // Results with any other tag are ignored, and the loading indicator stays shown.
        if(event_tag == GETBUSINESSDATA){
            businessView.closeLoading();
            businessView.showBusinessItems((BusinessResponse)data,locationEntity);

        }
    }

    @Override
    public void onError(String msg) {
        // 定位失败以及接口访问失败
        Log.d(TAG,"onError:"+msg);
        // A location failure still loads page 1 using whatever coordinates the stored entity
        // holds. Any other message is treated as a request failure and shown to the user.
        if(msg.contains("定位失败")){
            location.stopLocation();
            getBusinessData(1, "0", true);
        }else {
            businessView.closeLoading();
            businessView.showError(msg);
        }
    }

    @Override
    public void onException(String msg) {
        Log.d(TAG,"onException:"+msg);
        if(msg.contains("定位失败")){
            location.stopLocation();
            getBusinessData(1, "0", true);
        }else {
            businessView.closeLoading();
            businessView.showError(msg);
        }
    }
}
