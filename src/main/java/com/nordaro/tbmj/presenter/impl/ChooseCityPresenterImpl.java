/*
 * Drives a city picker. Each request method forwards to ChooseCityInteractorImpl together with an
 * event tag, and the interactor answers through onSuccess with that same tag. onSuccess maps the
 * tag to the part of ResponseCityListEntity the view needs. The database, search, location and
 * cancel calls receive the stored Context, while the hot-city and alpha-index calls do not.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.nordaro.tbmj.bean.ResponseCityListEntity;
import com.nordaro.tbmj.interactor.impl.ChooseCityInteractorImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.presenter.ChooseCityPresenter;
import com.nordaro.tbmj.view.ChooseCityView;

/**
 * 选择城市
 */
public class ChooseCityPresenterImpl implements ChooseCityPresenter,
        BaseMultiLoadedListener<ResponseCityListEntity> {

    private static final String TAG = "ChooseCityPresenterImpl";

    private Context mContext;
    private ChooseCityView mChooseCityView;
    private ChooseCityInteractorImpl mChooseCityInteractor;

    public ChooseCityPresenterImpl(Context context, ChooseCityView chooseCityView) {
        this.mContext = context;
        this.mChooseCityView = chooseCityView;
        mChooseCityInteractor = new ChooseCityInteractorImpl(this);
    }

    /**
     * 获取所有城市列表
     * @param event_tag
     */
    @Override
    public void getAllCityList(int event_tag) {
        mChooseCityInteractor.getCityListFromDataBase(mContext, event_tag);
    }

    /**
     * 获取搜索的城市列表
     * @param searchKey
     * @param event_tag
     */
    @Override
    public void getSearchCityList(String searchKey, int event_tag) {
        mChooseCityInteractor.getSearchCityList(mContext, searchKey, event_tag);
    }

    @Override
    public void getLocationCity(int event_tag) {
        mChooseCityInteractor.getLocationCity(mContext, event_tag);
    }

    @Override
    public void getHotCityList(int event_tag) {
        mChooseCityInteractor.getHotCityList(event_tag);
    }

    @Override
    public void getAlphaIndexer(int event_tag) {
        mChooseCityInteractor.getAlphaIndexer(event_tag);
    }

    @Override
    public void cancelLocation(int event_tag) {
        mChooseCityInteractor.cancelLocation(mContext, event_tag);
    }

    @Override
    public void onSuccess(int event_tag, ResponseCityListEntity data) {
        // Tags 0 to 4 select, in order, the location city, hot cities, all cities, search results,
        // and the alpha index with its sections; any other tag is dropped silently. Callers must
        // pass the matching tag, so getHotCityList(1) reaches refreshHotCityData.
        switch (event_tag) {
            case 0:
                mChooseCityView.startLocation(data.getLocationCity());
                break;
            case 1:
                mChooseCityView.refreshHotCityData(data.getCityEntityList());
                break;
            case 2:
                mChooseCityView.refreshAllCityData(data.getCityEntityList());
                break;
            case 3:
                mChooseCityView.refreshSearchCityData(data.getCityEntityList());
                break;
            case 4:
                mChooseCityView.refreshAlphaSectionsData(
                        data.getAlphaIndexer(), data.getSections());
                break;
        }
    }

    @Override
    public void onError(String msg) {
        Log.d(TAG, msg);
        // The error message is passed to startLocation in place of a city name, so the location
        // slot shows the failure text.
        mChooseCityView.startLocation(msg);
    }

    @Override
    public void onException(String msg) {
        // Exceptions are only logged; the view is not notified.
        Log.d(TAG, msg);
    }
}
