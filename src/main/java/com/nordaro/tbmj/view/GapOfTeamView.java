/*
 * Independent of BaseView: a loading show/close pair, a callback taking team results with the
 * current location, and an error dialog.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.GapOfTeamResponse;
import com.nordaro.tbmj.bean.LocationEntity;

public interface GapOfTeamView{

    void showLoading();

    void closeLoading();

    void showAdapter(GapOfTeamResponse gapOfTeamResponse, LocationEntity locationEntity);

    void showErrorOrExceptionDialog(String error);
}
