/*
 * Asks NearlyShopMapInfoInteractorImpl for the nearby shop map data of a city and acts as its
 * listener. The result list goes straight to the view, and errors or exceptions both become
 * refreshFail.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.bean.NearlyShopMapInfoEntity;
import com.nordaro.tbmj.interactor.impl.NearlyShopMapInfoInteractorImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.NearlyShopMapInfoPresenter;
import com.nordaro.tbmj.view.NearlyShopMapInfoView;

import java.util.List;

public class NearlyShopMapInfoPresenterImpl implements NearlyShopMapInfoPresenter, BaseSingleLoadedListener<List<NearlyShopMapInfoEntity>> {
    private NearlyShopMapInfoView mNearlyShopMapInfoView;
    private NearlyShopMapInfoInteractorImpl mNearlyShopMapInfoInteractor;

    public NearlyShopMapInfoPresenterImpl(NearlyShopMapInfoView view) {
        mNearlyShopMapInfoView = view;
        mNearlyShopMapInfoInteractor = new NearlyShopMapInfoInteractorImpl(this);
    }

    @Override
    public void onSuccess(List<NearlyShopMapInfoEntity> data) {
        mNearlyShopMapInfoView.refreshNearlyShopMapInfoData(data);
    }

    @Override
    public void onError(String msg) {
        mNearlyShopMapInfoView.refreshFail(msg);
    }

    @Override
    public void onException(String msg) {
        mNearlyShopMapInfoView.refreshFail(msg);
    }

    @Override
    public void getNearlyShopMapInfoData(String city) {
        mNearlyShopMapInfoInteractor.getNearlyShopMapInfoData(city);
    }
}
