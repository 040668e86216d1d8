package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;

public interface BusinessInteractor {
    void getLocationEntity(int requestCode,Context context);
    void saveLocationEntity(Context context, LocationEntity locationEntity);
    /**
     * lbsX and lbsY are Strings. storeTypeId comes before them, and keywords come last.
     */
    void getBusinessData(int type,String storeTypeId,String lbsX,String lbsY,int pageIndex,String keywords);
}
