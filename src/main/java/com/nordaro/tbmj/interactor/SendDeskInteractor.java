package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;

public interface SendDeskInteractor {
    void getLocationEntity(int requestCode,Context context);
    void saveLocationEntity(Context context, LocationEntity locationEntity);
    /**
     * pageIndex comes before city here, the reverse of BusinessInteractor's order.
     */
    void getSendDeskData(int requestCode, String lbsX, String lbsY, int pageIndex, String city, String filter);
}
