/*
 * Extends BaseView with a no-argument loading pair and an error dialog. It also adds a menu
 * callback taking location, home data and a URL string, a city getter and setter, and navigation
 * to any Activity class.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.HomeAllDatasentity;
import com.nordaro.tbmj.bean.LocationEntity;

public interface HomeView extends BaseView{

    void showLoading();

    void closeLoading();

    void showErrorOrExceptionDialog(String error);
    void showMenu(LocationEntity locationEntity,HomeAllDatasentity homeAllDatasentity,String pushUrl);

    String getCity();
    void setCity(String city);

    void jumpActivity(Class<?> cls);

}
