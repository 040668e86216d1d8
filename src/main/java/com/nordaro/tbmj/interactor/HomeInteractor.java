package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;

public interface HomeInteractor {
    void getMenuItem(int requestCode);
    void saveLocationCityEntity(Context context, LocationEntity locationEntity);
    /**
     * The four ids are all Strings, so keep the order userId, appId, qqId, sinaId.
     */
    void getHomeData(int requestCode,String userId,String appId,String qqId,String sinaId,int pageIndex,String token);
}
