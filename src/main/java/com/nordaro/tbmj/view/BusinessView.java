/*
 * Extends BaseView with a no-argument showLoading and closeLoading pair, a callback taking
 * business results plus the current location, an error dialog, and three navigation or refresh
 * hooks.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.BusinessResponse;
import com.nordaro.tbmj.bean.LocationEntity;

public interface BusinessView extends BaseView{

    void showLoading();

    void closeLoading();

    void showBusinessItems(BusinessResponse businessResponse, LocationEntity locationEntity);

    void showErrorOrExceptionDialog(String error);

    void topullAdapter();
    void toSearchActivity();
    void toDetailActivity();

}
