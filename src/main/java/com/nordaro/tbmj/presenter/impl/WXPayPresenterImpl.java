/*
 * Requests WeChat Pay information for an order through WXPayInteractorImpl and relays the outcome
 * to WXPayView. The pay-info entity goes to getWXPayInfo, while errors and exceptions both go to
 * regreshFail with their message.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.bean.WXPayInfoEntity;
import com.nordaro.tbmj.interactor.impl.WXPayInteractorImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.WXPayPresenter;
import com.nordaro.tbmj.view.WXPayView;

/**
 * 微信支付接口的实现
 */
public class WXPayPresenterImpl implements WXPayPresenter, BaseSingleLoadedListener<WXPayInfoEntity>{

    private WXPayView mWxPayView;
    private WXPayInteractorImpl mWxPayInteractor;

    public WXPayPresenterImpl (WXPayView wxPayView){
        this.mWxPayView = wxPayView;
        this.mWxPayInteractor = new WXPayInteractorImpl(this);
    }

    @Override
    public void onSuccess(WXPayInfoEntity data) {
        mWxPayView.getWXPayInfo(data);
    }

    @Override
    public void onError(String msg) {
        mWxPayView.regreshFail(msg);
    }

    @Override
    public void onException(String msg) {
        mWxPayView.regreshFail(msg);
    }

    @Override
    public void getWXPayIndfo(String order_id) {
        // The result comes back through onSuccess, onError or onException, because the constructor
        // registered this presenter as the interactor's listener.
        mWxPayInteractor.getWXPayInfo(order_id);
    }
}
