/*
 * Declares loading and saving a LocationEntity with a Context, plus a paged data fetch by String
 * coordinates and city. All three calls return void.
 */
package com.nordaro.tbmj.interactor;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;

public interface SpecialDeskInteractor {
    void getLocationEntity(int requestCode,Context context);
    void saveLocationEntity(Context context, LocationEntity locationEntity);
    /**
     * Same argument order as SendDeskInteractor: pageIndex before city.
     */
    void getSpecialDeskData(int requestCode, String lbsX, String lbsY, int pageIndex, String city, String filter);
}
