/*
 * Loads a paged desk list for the view together with a kept location, and starts device
 * positioning when that location is not marked successful. The constructor asks the interactor for
 * the stored LocationEntity. The two-argument onSuccess routes results by event tag: it either
 * keeps that entity, possibly starting LocationImpl, or closes loading and hands the entity and
 * the desk response to the view. The one-argument onSuccess takes a position fix, writes it into
 * the kept entity and saves it. getSpecialDeskData reads the kept entity, so it relies on the
 * stored-location result having arrived first.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskResponse;
import com.nordaro.tbmj.interactor.impl.LocationImpl;
import com.nordaro.tbmj.interactor.impl.SpecialDeskInteractorImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.SpecialDeskPresenter;
import com.nordaro.tbmj.view.SpecialDeskView;

/**
 * 桌位列表与定位的presenter实现
 */
public class SpecialDeskPresenterImpl implements SpecialDeskPresenter ,BaseSingleLoadedListener,
        BaseMultiLoadedListener{

    private Context context;
    private LocationImpl location;
    private SpecialDeskInteractorImpl specialDeskInteractorImpl;
    private SpecialDeskView specialDeskView;
    private Gson gson;
    public final static String TAG = "SendDeskPresenterImpl";
    /**
     * Event tags given to the interactor and matched in onSuccess(int, Object), so a desk-list
     * result can be told apart from a stored-location result.
     */
    private final static int GETSENDDESKDATA = 1;
    private final static int GETLOCATINDESK = 2;
    private double longitude;
    private double latitude;
    /**
     * Location shared by every step: set from the stored-location result, updated by a position
     * fix, and read for coordinates and city on each desk request.
     */
    private LocationEntity locationEntity;

    public SpecialDeskPresenterImpl (Context context, SpecialDeskView specialDeskView){
        this.context = context;
        this.specialDeskView = specialDeskView;
        specialDeskInteractorImpl = new SpecialDeskInteractorImpl(this);
        gson = new GsonBuilder().create();

        // Requests the stored location; the result comes back through onSuccess tagged
        // GETLOCATINDESK.
        specialDeskInteractorImpl.getLocationEntity(GETLOCATINDESK,context);
    }

    @Override
    public void onSuccess(int event_tag, Object data) {
        if (event_tag == GETSENDDESKDATA){
            specialDeskView.closeLoading();
            specialDeskView.showAdapter(locationEntity,(SendDeskResponse)data);
        }else if (event_tag == GETLOCATINDESK){
            locationEntity = (LocationEntity)data;
            // Positioning starts only when the stored entity is not marked successful; otherwise
            // its stored coordinates and city are used as they are.
            if (!locationEntity.isSuccess()){
                location = new LocationImpl(this);
                location.startLocation(context); //进行定位
            }
        }
    }
    @Override
    public void onSuccess(Object data) {
        longitude = ((LocationEntity)data).getLongitude();
        latitude = ((LocationEntity)data).getLatitude();
        // Stops positioning after this fix. It then marks the kept entity successful, narrows the
        // double coordinates to float, and saves the entity through the interactor.
        location.stopLocation();
        locationEntity.setIsSuccess(true);
        locationEntity.setLongitude((float)longitude);
        locationEntity.setLatitude((float)latitude);
        specialDeskInteractorImpl.saveLocationEntity(context,locationEntity);
    }
    @Override
    public void onError(String msg) {
        Log.d(TAG,"onError:"+msg);
        // A message containing 定位失败 only stops positioning and shows nothing; any other message
        // opens the error dialog.
        if (msg.contains("定位失败")){
            location.stopLocation();
        }else {
            specialDeskView.showErrorOrExceptionDialog(msg);
        }
    }
    @Override
    public void onException(String msg) {
        Log.d(TAG,"onException:"+msg);
        if (msg.contains("定位失败")){
            location.stopLocation();
        }else {
            specialDeskView.showErrorOrExceptionDialog(msg);//显示错误信息
        }
    }

    @Override
    public void getSpecialDeskData(int currentPage, String filter,boolean isShowLoading) {
        if (isShowLoading){//根据条件显示进度条
            specialDeskView.showLoading();
        }
        // Coordinates are sent as strings built by concatenation, for example a longitude of
        // 120.5f becomes "120.5".
        specialDeskInteractorImpl.getSpecialDeskData(GETSENDDESKDATA, ""+locationEntity.getLongitude(), ""+locationEntity.getLatitude(), currentPage, locationEntity.getCity(), filter);
    }
}
