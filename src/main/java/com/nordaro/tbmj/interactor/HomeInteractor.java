package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;

public interface HomeInteractor {
    void getMenuItem(int requestCode);
    void saveLocationCityEntity(Context context, LocationEntity locationEntity);
    /**
     * These four are all Strings, so keep the order lbsX, lbsY, uid, city.
     */
    void getHomeData(int requestCode,String lbsX,String lbsY,String uid,String city,int pageIndex,String filter);
}
