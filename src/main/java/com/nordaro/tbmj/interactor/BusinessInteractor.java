package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;

public interface BusinessInteractor {
    void getLocationEntity(int requestCode,Context context);
    void saveLocationEntity(Context context, LocationEntity locationEntity);
    /**
     * lbsX and lbsY are Strings. city comes after them, and filter comes last.
     */
    void getBusinessData(int requestCode,String lbsX,String lbsY,String city,int pageIndex,String filter);
}
