/*
 * Forwards order-submission arguments to an interactor and relays the outcome to the view. An
 * OrderInfoEntity result refreshes the view, and errors and exceptions both go to refreshDataFail
 * with their message. The constructor registers this presenter as the interactor's listener, so
 * those callbacks come back here.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.bean.OrderInfoEntity;
import com.nordaro.tbmj.interactor.impl.SubmitOrderInteractorImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.SubmitOrderPresenter;
import com.nordaro.tbmj.view.SubmitOrderView;

/**
 * 订单提交接口的实现
 */
public class SubmitOrderPresenterImpl implements SubmitOrderPresenter,BaseSingleLoadedListener<OrderInfoEntity>{

    private SubmitOrderView mSubmitOrderView;
    private SubmitOrderInteractorImpl mSubmitOrderInteractor;

    public SubmitOrderPresenterImpl (SubmitOrderView submitOrderView){
        mSubmitOrderView = submitOrderView;
        mSubmitOrderInteractor = new SubmitOrderInteractorImpl(this);
    }

    @Override
    public void submitOrder( int uid,String ordertime,String contact_phone,int hours,int treemissone,int items_id,String nickname,String order_city) {//传递参数
        // Arguments are passed on in the same order, with no checks.
        mSubmitOrderInteractor.submitOrder(uid,ordertime,contact_phone, hours, treemissone, items_id, nickname, order_city);
    }

    @Override
    public void onSuccess(OrderInfoEntity data) {
        mSubmitOrderView.refreshSubmitOrderData(data);
    }

    @Override
    public void onError(String msg) {
        mSubmitOrderView.refreshDataFail(msg);
    }

    @Override
    public void onException(String msg) {
        // Handled the same as onError, so the view cannot tell the two cases apart.
        mSubmitOrderView.refreshDataFail(msg);
    }
}
