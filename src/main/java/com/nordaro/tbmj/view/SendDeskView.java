/*
 * Independent of BaseView: a loading show/close pair, a callback taking the location and desk
 * results, and an error dialog.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskResponse;

public interface SendDeskView{

    void showLoading();

    void closeLoading();

    void showAdapter(LocationEntity locationEntity, SendDeskResponse sendDeskResponse);

    void showErrorOrExceptionDialog(String error);
}
