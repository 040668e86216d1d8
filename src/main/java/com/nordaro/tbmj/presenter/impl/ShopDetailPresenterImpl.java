/*
 * Requests a shop's detail data by passing the id, event tag, page and flag straight to the data
 * class, which reports back to this presenter. The parsed response is forwarded to the view, while
 * onError and onException take no action.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmj.interactor.impl.ShopDetailDataImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.ShopDetailPresenter;
import com.nordaro.tbmj.view.ShopDetailView;

public class ShopDetailPresenterImpl implements ShopDetailPresenter, BaseSingleLoadedListener<ShopEvaluateEntityResponse> {
    private ShopDetailView mShopDetailView;
    private ShopDetailDataImpl mShopDetailData;

    public ShopDetailPresenterImpl(ShopDetailView shopDetailView) {
        mShopDetailView = shopDetailView;
        mShopDetailData = new ShopDetailDataImpl(this);
    }

    @Override
    public void getShopDetailData(String id, int event_tag, String p, String flag) {
        mShopDetailData.getShopDetailData(id, event_tag, p, flag);
    }

    @Override
    public void onSuccess(ShopEvaluateEntityResponse data) {
        mShopDetailView.refreshShopDetailData(data);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onException(String msg) {

    }
}
