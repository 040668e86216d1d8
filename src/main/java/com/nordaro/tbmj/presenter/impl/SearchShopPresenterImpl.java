/*
 * Runs paged shop searches: getSearchShopData registers this presenter with the interactor and
 * forwards the query, and the result returns through onSuccess with the caller's event tag. The
 * saved location is read once at construction and passed with every result, so this instance does
 * not see a location saved later. Errors and exceptions both go to refreshFail.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SearchShopDataResponse;
import com.nordaro.tbmj.interactor.impl.LocationImpl;
import com.nordaro.tbmj.interactor.impl.SearchShopInteractorImpl;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.SearchShopPresenter;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;
import com.nordaro.tbmj.view.SearchShopView;

import java.util.List;

public class SearchShopPresenterImpl implements SearchShopPresenter, BaseMultiLoadedListener<SearchShopDataResponse>, BaseSingleLoadedListener<List<String>>{
    private SearchShopView mSearchShopView;
    private SearchShopInteractorImpl mSearchInteractor;
    private LocationImpl location;
    private LocationEntity locationEntity;
    public SearchShopPresenterImpl(SearchShopView searchShopView, Context context) {
        this.mSearchShopView = searchShopView;
        mSearchInteractor = new SearchShopInteractorImpl();
        locationEntity = SaveGetInformationsUtil.getLocation(context);
    }

    @Override
    public void getSearchShopData(String search_key, String city, String page_number, int event_tag) {
        // The listener is set before each request, since the interactor is built without one.
        mSearchInteractor.setBaseMultiLoadedListener(this);
        mSearchInteractor.getSearchShopData(search_key, city, page_number, event_tag);
    }

    @Override
    public void onSuccess(int event_tag, SearchShopDataResponse data) {
        // event_tag comes back unchanged, so the view can tell which request this data answers.
        mSearchShopView.refreshSearchShopData(data, event_tag, locationEntity);
    }

    @Override
    public void onSuccess(List<String> data) {
    }

    @Override
    public void onError(String msg) {
        mSearchShopView.refreshFail(msg);
    }

    @Override
    public void onException(String msg) {
        mSearchShopView.refreshFail(msg);
    }
}
