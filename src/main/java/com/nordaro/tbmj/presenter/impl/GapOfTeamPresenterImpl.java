/*
 * Loads a paged team list for a stored location and hands it to a view. The constructor asks the
 * interactor for the saved LocationEntity under tag 2. When that entity arrives, onSuccess(int,
 * Object) keeps it and, if it is not marked successful, starts a LocationImpl lookup. A successful
 * lookup updates and saves the entity but does not reload the list. List requests go out under tag
 * 1, and their results are shown together with the current entity.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordaro.tbmj.bean.GapOfTeamResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.interactor.impl.GapOfTeamInteractorImpl;
import com.nordaro.tbmj.interactor.impl.LocationImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.GapOfTeamPresenter;
import com.nordaro.tbmj.view.GapOfTeamView;

public class GapOfTeamPresenterImpl implements GapOfTeamPresenter ,BaseSingleLoadedListener,
        BaseMultiLoadedListener {

    private static final int GETBUSINESSDATA = 1;
    private static final int GETLOCATINDESK = 2;
    public static final String TAG = "GapOfTeamPresenterImpl";
    private Context context;
    private GapOfTeamView gapOfTeamView;
    private GapOfTeamInteractorImpl gapOfTeamInteractorImpl;
    private Gson gson;
    private double longitude;
    private double latitude;
    private LocationEntity locationEntity;
    private LocationImpl location;

    public GapOfTeamPresenterImpl(Context context, GapOfTeamView gapOfTeamView) {
        this.context = context;
        this.gapOfTeamView = gapOfTeamView;
        this.gapOfTeamInteractorImpl = new GapOfTeamInteractorImpl(this);
        // locationEntity stays null until this tagged result arrives, so getGapOfTeamData relies
        // on it having been delivered first.
        gapOfTeamInteractorImpl.getLocationEntity(GETLOCATINDESK, context);
        gson = new GsonBuilder().create();
    }

    @Override
    public void getGapOfTeamData(int currentPage, String filter, boolean isShowLoading) {

        if (isShowLoading) {
            gapOfTeamView.showLoading();
        }
        // onSuccess(int, Object) checks GETBUSINESSDATA before showing the list.
        gapOfTeamInteractorImpl.getGapOfTeamData(GETBUSINESSDATA,
                "" + locationEntity.getLongitude(),
                "" + locationEntity.getLatitude(),
                locationEntity.getCity(),
                currentPage,
                filter);
    }

    @Override
    public void onSuccess(Object data) {
        // Coordinates are narrowed to float when copied into the entity. No list request follows,
        // so showing data for the new position needs a separate getGapOfTeamData call.
        longitude = ((LocationEntity) data).getLongitude();
        latitude = ((LocationEntity) data).getLatitude();
        location.stopLocation();//关闭定位
        locationEntity.setIsSuccess(true);
        locationEntity.setLongitude((float) longitude);
        locationEntity.setLatitude((float) latitude);
        gapOfTeamInteractorImpl.saveLocationEntity(context, locationEntity);
    }

    @Override
    public void onSuccess(int event_tag, Object data) {
        if (event_tag == GETBUSINESSDATA) {
            gapOfTeamView.closeLoading();
            gapOfTeamView.showAdapter((GapOfTeamResponse) data, locationEntity);
        } else if (event_tag == GETLOCATINDESK) {
            locationEntity = (LocationEntity) data;
            if (!locationEntity.isSuccess()) {
                // The lookup reports back through onSuccess(Object), onError or onException,
                // because this presenter is also its single-result listener.
                location = new LocationImpl(this);
                location.startLocation(context);
            }
        }
    }

    @Override
    public void onError(String msg) {
        Log.d(TAG, "onError:" + msg);
        // A location failure only stops the lookup, and later requests use the entity's stored
        // coordinates. Any other message is shown in a dialog.
        if (msg.contains("定位失败")) {
            location.stopLocation();
        } else {
            gapOfTeamView.showErrorOrExceptionDialog(msg);
        }
    }

    @Override
    public void onException(String msg) {
        Log.d(TAG, "onException:" + msg);
        if (msg.contains("定位失败")) {
            location.stopLocation();
        } else {
            gapOfTeamView.showErrorOrExceptionDialog(msg);
        }
    }
}
