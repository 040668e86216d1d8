/*
 * Runs the home screen: it passes requests from HomeView to HomeInteractorImpl and receives the
 * results as its listener. The constructor reads the location kept by the hosting HomeActivity. If
 * that location has not succeeded, it starts LocationImpl, and the location callbacks save the
 * entity and then load the first page. Otherwise it loads the first page at once. Results tagged 1
 * build a fresh HomeAllDatasentity for the menu. Results tagged 2 fill ads and items into that
 * same object, so a tag 1 result must arrive before any tag 2 result. Location failures fall back
 * to fixed coordinates and still load the page.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordaro.tbmj.bean.HomeAllDatasResponse;
import com.nordaro.tbmj.bean.HomeAllDatasentity;
import com.nordaro.tbmj.bean.HomeEntity;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.interactor.impl.HomeInteractorImpl;
import com.nordaro.tbmj.interactor.impl.LocationImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.HomePresenter;
import com.nordaro.tbmj.ui.activity.HomeActivity;
import com.nordaro.tbmj.utils.SharePreferencesUtil;
import com.nordaro.tbmj.view.HomeView;

/**
 * 首页presenter,中转
 */
public class HomepresenterImpl implements HomePresenter ,BaseMultiLoadedListener ,BaseSingleLoadedListener<LocationEntity> {
    public static final String TAG = "HomepresenterImpl";

    /**
     * Aggregate handed to the view. It is created only on a tag 1 result and is then filled in
     * place by each tag 2 result.
     */
    private HomeAllDatasentity homeAllDatasentity;

    private HomeView homeView;

    private HomeInteractorImpl homeInteractorImpl;

    private LocationImpl location;

    /**
     * Location shared with HomeActivity. It is re-read from the activity before each home-data
     * request and written back after locating succeeds or fails.
     */
    private LocationEntity mLocationEntity;

    private Context context;
    private HomeEntity homeEntity;
    private double longitude;
    private double latitude;
    private Gson gson;

    public HomepresenterImpl(HomeView view, Context mContext) {
        this.homeView = view;
        this.context=mContext;
        homeInteractorImpl = new HomeInteractorImpl(this);
        homeEntity = new HomeEntity();
        gson = new GsonBuilder().create();
        // The context must be a HomeActivity; the cast fails for any other context.
        mLocationEntity = ((HomeActivity) mContext).getLocationEntity();
        if (!mLocationEntity.isSuccess()) {
            location = new LocationImpl(this);
            location.startLocation(mContext);
        } else {
            mLocationEntity.setIsSuccess(true);
            homeView.setCity(mLocationEntity.getCity());
            homeInteractorImpl.saveLocationCityEntity(mContext, mLocationEntity);
            // Tag 2 with page 1 fetches the first page of home data for the known location.
            getHomeDatas(2, 1);
        }
    }

    @Override
    public void getHomeMenuAllItems(int event_tag) {
        homeInteractorImpl.getMenuItem(event_tag);
    }

    @Override
    public void getHomeDatas(int event_tag,int currentPage) {
        /**
         获取首页数据
         分页加载
         */
        String uid = SharePreferencesUtil.getUserInfo(context, "uid");
        // The stored uid "获取失败" is sent as an empty uid, so the request goes out as if no user is
        // logged in.
        if (uid.equals("获取失败")){
            uid="";
        }
        // Reading the location from the activity picks up whatever onSuccess or onError last
        // stored there, including the fallback coordinates.
        mLocationEntity = ((HomeActivity) context).getLocationEntity();
            homeInteractorImpl.getHomeData(event_tag, ""+mLocationEntity.getLongitude(),
                    ""+mLocationEntity.getLatitude(), uid, homeView.getCity(), currentPage, "0");
    }

    @Override
    public void toSaveLocation(String city) {
        // The saved city comes from the view's current city, not from the city argument.
        mLocationEntity.setCity(homeView.getCity());
        homeInteractorImpl.saveLocationCityEntity(context, mLocationEntity);
    }

    @Override
    public void onSuccess(int event_tag, Object data) {
        Log.d(TAG, "event_tag:" + event_tag + "onSuccess");
        homeView.closeLoading();
        homeView.hideLoading();
        // event_tag chooses what data holds: tag 1 casts it to HomeEntity, tag 2 casts it to
        // HomeAllDatasResponse, and other tags are ignored.
        switch (event_tag) {
            case 1:
                homeAllDatasentity = new HomeAllDatasentity();
                homeEntity = (HomeEntity) data;
                homeAllDatasentity.setHomeEntity(homeEntity);
                homeView.showMenu(mLocationEntity,homeAllDatasentity,"1");
                break;
            case 2:
                homeAllDatasentity.setAd_numthree(((HomeAllDatasResponse) data).getData().getAd_numthree());
                homeAllDatasentity.setAd_numtwo(((HomeAllDatasResponse) data).getData().getAd_numtwo());
                homeAllDatasentity.setItems(((HomeAllDatasResponse) data).getData().getItems());
                // The response's more flag goes to the view, where tag 1 always passes "1".
                homeView.showMenu(mLocationEntity,homeAllDatasentity,((HomeAllDatasResponse) data).getMore());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(LocationEntity data) {
        longitude = data.getLongitude();
        latitude = data.getLatitude();
        // Locating is stopped on the first fix, so this callback is not expected to repeat.
        location.stopLocation();
        homeView.setCity(data.getCity());
        mLocationEntity=data;
        // The view's city is copied back onto the entity after setCity, so the entity holds what
        // the view now shows.
        mLocationEntity.setCity(homeView.getCity());
        mLocationEntity.setIsSuccess(true);
        ((HomeActivity)context).setLocationEntity(mLocationEntity);
        homeInteractorImpl.saveLocationCityEntity(context,mLocationEntity);
        getHomeDatas(2, 1);
    }

    @Override
    public void onError(String msg) {
        Log.d(TAG, "onError:" + msg);
        homeView.closeLoading();
        // Only messages containing "定位失败" count as a location failure. Those store latitude 34.26
        // and longitude 117.2 with success false, then load page 1 anyway.
        if (msg.contains("定位失败")) {
            location.stopLocation();
            mLocationEntity.setCity(homeView.getCity());
            mLocationEntity.setLatitude(34.26f);
            mLocationEntity.setLongitude(117.2f);
            mLocationEntity.setIsSuccess(false);
            ((HomeActivity)context).setLocationEntity(mLocationEntity);
            homeInteractorImpl.saveLocationCityEntity(context,mLocationEntity);
            getHomeDatas(2, 1);
            homeView.showErrorOrExceptionDialog(msg);
        } else {
            homeView.showError(msg);
        }
    }

    /**
     * Handled the same way as onError.
     */
    @Override
    public void onException(String msg) {
        Log.d(TAG, "onException:" + msg);
        homeView.closeLoading();
        if (msg.contains("定位失败")) {
            location.stopLocation();
            mLocationEntity.setCity(homeView.getCity());
            mLocationEntity.setLatitude(34.26f);
            mLocationEntity.setLongitude(117.2f);
            mLocationEntity.setIsSuccess(false);
            ((HomeActivity)context).setLocationEntity(mLocationEntity);
            homeInteractorImpl.saveLocationCityEntity(context,mLocationEntity);
            homeView.showErrorOrExceptionDialog(msg);
            getHomeDatas(2, 1);
        } else {
            homeView.showError(msg);
        }
    }
}
