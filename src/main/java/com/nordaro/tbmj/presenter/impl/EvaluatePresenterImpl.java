/*
 * Loads shop evaluations. getShopDetailData passes the shop id, the event tag, and the p and flag
 * strings unchanged to ShopDetailDataImpl. That interactor calls back onSuccess with a
 * ShopEvaluateEntityResponse for the view, or calls onError or onException, which both show the
 * same error dialog.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;

import com.nordaro.tbmj.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmj.interactor.impl.ShopDetailDataImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.ShopDetailPresenter;
import com.nordaro.tbmj.view.EvaluateView;

/**
 * 评价
 */
public class EvaluatePresenterImpl implements ShopDetailPresenter,
        BaseSingleLoadedListener<ShopEvaluateEntityResponse>{

    private static final String TAG = "EvaluatePresenterImpl";

    private EvaluateView mEvaluateView;
    private ShopDetailDataImpl mShopDetailData;
    private Context mContext;

    public EvaluatePresenterImpl(EvaluateView evaluateView, Context context) {
        this.mEvaluateView = evaluateView;
        this.mContext = context;
        // The interactor keeps this presenter as its listener, so results arrive on the callbacks
        // below.
        mShopDetailData = new ShopDetailDataImpl(this);
    }

    @Override
    public void getShopDetailData(String id, int event_tag, String p, String flag) {
        // event_tag is forwarded, but the single-result listener receives no tag, so onSuccess
        // handles every result the same way.
        mShopDetailData.getShopDetailData(id, event_tag, p, flag);
    }

    @Override
    public void onSuccess(ShopEvaluateEntityResponse data) {
        mEvaluateView.refreshShopDetailData(data);
    }

    @Override
    public void onError(String msg) {
        mEvaluateView.showErrorOrExceptionDialog(msg);
    }

    @Override
    public void onException(String msg) {
        mEvaluateView.showErrorOrExceptionDialog(msg);
    }
}
