package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;

public interface NearlyFriendInteractor {
    void getLocationEntity(int requestCode,Context context);
    void saveLocationEntity(Context context, LocationEntity locationEntity);
    /**
     * It takes no city or filter, unlike the other location-based data calls.
     */
    void getNearlyFriendData(int type,String lbsX,String lbsY,int pageIndex);
}
