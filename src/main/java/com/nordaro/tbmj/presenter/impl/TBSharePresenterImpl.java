/*
 * Hands third-party authorization and sharing to TBShareImpl, supplying on every call the Context
 * and UMShareAPI given at construction. It holds no other state and reports no result back to a
 * view.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.nordaro.tbmj.interactor.impl.TBShareImpl;
import com.nordaro.tbmj.presenter.TBSharePresenter;

/**
 * 第三方分享登录的presenter实现
 */
public class TBSharePresenterImpl implements TBSharePresenter{

    private Context mContext;
    private UMShareAPI mUmShareAPI;
    private TBShareImpl mTbShare;

    public TBSharePresenterImpl(Context context,UMShareAPI umShareAPI) {
        this.mUmShareAPI = umShareAPI;
        this.mContext = context;
        this.mTbShare = new TBShareImpl();
    }

    @Override
    public void doAuthAction(SHARE_MEDIA share_media) {
        // The chosen platform is passed through unchanged.
        mTbShare.doAuthCheck(mContext,mUmShareAPI,share_media);
    }

    @Override
    public void doShareAction(String share_text, String share_image) {
        mTbShare.doShareAction(mContext, mUmShareAPI, share_text, share_image);
    }
}
