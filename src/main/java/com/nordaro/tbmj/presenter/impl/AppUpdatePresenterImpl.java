/*
 * Bridges an update-check view to an interactor: checkAppUpdateInfo forwards to the interactor,
 * which reports back through this object's listener callbacks, and each callback passes the
 * outcome on to the view.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.bean.AppUpdateInfoEntity;
import com.nordaro.tbmj.interactor.impl.AppUpdateInteractorImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.AppUpdatePresenter;
import com.nordaro.tbmj.view.AppUpdateView;

/**
 * 版本升级
 */
public class AppUpdatePresenterImpl implements AppUpdatePresenter,
        BaseSingleLoadedListener<AppUpdateInfoEntity> {

    private AppUpdateView mAppUpdateView;
    private AppUpdateInteractorImpl mAppUpdateInteractor;

    public AppUpdatePresenterImpl(AppUpdateView appUpdateView) {
        this.mAppUpdateView = appUpdateView;
        // Passing this registers the presenter as the interactor's result listener, so onSuccess,
        // onError and onException below receive its outcomes.
        mAppUpdateInteractor = new AppUpdateInteractorImpl(this);
    }

    @Override
    public void checkAppUpdateInfo() {
        mAppUpdateInteractor.checkAppUpdateInfo();
    }

    @Override
    public void onSuccess(AppUpdateInfoEntity data) {
        mAppUpdateView.getAppUpdateInfo(data);
    }

    @Override
    public void onError(String msg) {
        // Errors and exceptions reach the view through the same failure method, so the view gets
        // no signal telling them apart.
        mAppUpdateView.getAppUpdateInfoFail(msg);
    }

    @Override
    public void onException(String msg) {
        mAppUpdateView.getAppUpdateInfoFail(msg);
    }
}
