/*
 * Forwards a user-name change for a user id to ChangeUserNameImpl and routes the outcome back to
 * the view. The success string and both kinds of failure message are delivered through the single
 * changeUserNameResult method, so the view gets no separate failure signal.
 */
package com.nordaro.tbmj.presenter.impl;

import com.nordaro.tbmj.interactor.impl.ChangeUserNameImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.ChangeUserNamePresenter;
import com.nordaro.tbmj.view.ChangeUserNameView;

/**
 * 更改用户名
 */
public class ChangeUserNamePresenterImpl implements ChangeUserNamePresenter,
        BaseSingleLoadedListener<String> {

    private ChangeUserNameView mChangeUserNameView;
    private ChangeUserNameImpl mChangeUserName;

    public ChangeUserNamePresenterImpl(ChangeUserNameView changeUserNameView) {
        this.mChangeUserNameView = changeUserNameView;
        // The interactor keeps this presenter as its listener, so results arrive on the callbacks
        // below.
        mChangeUserName = new ChangeUserNameImpl(this);
    }

    @Override
    public void onSuccess(String data) {
        mChangeUserNameView.changeUserNameResult(data);
    }

    @Override
    public void onError(String msg) {
        mChangeUserNameView.changeUserNameResult(msg);
    }

    @Override
    public void onException(String msg) {
        mChangeUserNameView.changeUserNameResult(msg);
    }

    @Override
    public void changeUserName(int uid, String user_name) {
        mChangeUserName.changeUserName(uid, user_name);
    }
}
