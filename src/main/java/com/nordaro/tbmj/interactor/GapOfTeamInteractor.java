package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;

public interface GapOfTeamInteractor {
    void getLocationEntity(int requestCode,Context context);
    void saveLocationEntity(Context context, LocationEntity locationEntity);
    /**
     * Same order as BusinessInteractor: city after the coordinates, filter last.
     */
    void getGapOfTeamData(int requestCode,String lbsX,String lbsY,String city,int pageIndex,String filter);
}
