/*
 * Adds to BaseView a callback taking location info and one taking an error text.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.LocationEntity;

public interface WelcomeView extends BaseView{
    void refreshLocationInfo(LocationEntity locationEntity);
    void refreshFail(String error);
}
