/*
 * Loads a merchant's detail by store id through MerchantInteractorImpl and acts as its listener.
 * Only the first entry of the returned list is shown, and errors are only logged.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.util.Log;

import com.nordaro.tbmj.bean.SendDeskResponse;
import com.nordaro.tbmj.interactor.impl.MerchantInteractorImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.MerchantDetailPresenter;
import com.nordaro.tbmj.view.MerchantView;

public class MerchantDetailPresenterImpl implements MerchantDetailPresenter ,BaseSingleLoadedListener<SendDeskResponse> {
   private static final String TAG="MerchantDetailPresenterImpl";
    private Context context;
    private MerchantView merchantView;
    private MerchantInteractorImpl merchantInteractorImpl;

    public MerchantDetailPresenterImpl(MerchantView view, Context mContext) {
        this.merchantView=view;
        this.context=mContext;
        merchantInteractorImpl=new MerchantInteractorImpl(this);
    }

    @Override
    public void getMerchantDetailItemData(String store_id) {
        merchantInteractorImpl.getMerchantData(store_id);
    }

    @Override
    public void onSuccess(SendDeskResponse data) {
        merchantView.showItem(data.getData().get(0));
    }

    @Override
    public void onError(String msg) {
        Log.d(TAG,msg);
    }

    @Override
    public void onException(String msg) {
        Log.d(TAG,msg);
    }
}
