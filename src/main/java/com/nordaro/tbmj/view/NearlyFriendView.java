/*
 * Independent of BaseView: a loading show/close pair, a callback taking nearby-friend results with
 * the current location, and an error dialog.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.NearlyFriendResponse;

public interface NearlyFriendView{

    void showLoading();

    void closeLoading();

    void showAdapter(NearlyFriendResponse nearlyFriendResponse, LocationEntity locationEntity);

    void showErrorOrExceptionDialog(String error);
}
