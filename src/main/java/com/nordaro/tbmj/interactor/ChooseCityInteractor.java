/*
 * Declares six city-related calls. Each one takes a requestCode and returns void, and four of them
 * also need a Context.
 */
package com.nordaro.tbmj.interactor;

import android.content.Context;

public interface ChooseCityInteractor {
    void cancelLocation(Context context,int requestCode);
    void getLocationCity(Context context,int requestCode);
    void getAlphaIndexer(int requestCode);
    void getHotCityList(int requestCode);
    void getCityListFromDataBase(Context context,int requestCode);
    void getSearchCityList(Context context,String searchStr, int requestCode);
}
