/*
 * Forwards a password change for a user id to ChangeLoginPWImpl and routes the outcome back to the
 * view. The success data, the error message and the exception message all go to the same
 * changeLoginPWResult method, so the view receives one string either way.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.interactor.impl.ChangeLoginPWImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.ChangeLoginPWPresenter;
import com.nordaro.tbmj.view.ChangeLoginPWView;

/**
 * 修改登录密码
 */
public class ChangeLoginPWPresenterImpl implements ChangeLoginPWPresenter,
        BaseSingleLoadedListener<String> {

    private ChangeLoginPWView mChangeLoginPWView;
    private ChangeLoginPWImpl mChangeLoginPW;

    public ChangeLoginPWPresenterImpl(ChangeLoginPWView changeLoginPWView) {
        this.mChangeLoginPWView = changeLoginPWView;
        // Registering this as the listener wires the three callbacks below to the interactor.
        mChangeLoginPW = new ChangeLoginPWImpl(this);
    }

    @Override
    public void onSuccess(String data) {
        mChangeLoginPWView.changeLoginPWResult(data);
    }

    @Override
    public void onError(String msg) {
        mChangeLoginPWView.changeLoginPWResult(msg);
    }

    @Override
    public void onException(String msg) {
        mChangeLoginPWView.changeLoginPWResult(msg);
    }

    @Override
    public void changeLoginPW(int uid, String old_pw, String new_pw) {
        mChangeLoginPW.changeLoginPW(uid, old_pw, new_pw);
    }
}
