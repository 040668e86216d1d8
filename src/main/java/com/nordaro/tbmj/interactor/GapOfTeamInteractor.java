package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;

public interface GapOfTeamInteractor {
    void getLocationEntity(int requestCode,Context context);
    void saveLocationEntity(Context context, LocationEntity locationEntity);
    /**
     * Same order as BusinessInteractor: storeTypeId before the coordinates, keywords last.
     */
    void getGapOfTeamData(int type,String storeTypeId,String lbsX,String lbsY,int pageIndex,String keywords);
}
