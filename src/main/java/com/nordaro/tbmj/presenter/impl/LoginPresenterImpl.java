/*
 * Handles login: it checks that the view holds a mobile number and a password, then passes both to
 * LoginImpl. It receives the result as LoginImpl's listener. On success the view goes back, and on
 * any error the message is shown and loading is hidden.
 */
package com.nordaro.tbmj.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.interactor.impl.LoginImpl;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.presenter.LoginPresenter;
import com.nordaro.tbmj.view.LoginView;

public class LoginPresenterImpl implements LoginPresenter,BaseSingleLoadedListener<BaseResponse> {

    private LoginView loginView;
    private Context mContext;
    private LoginImpl loginImpl;

    public LoginPresenterImpl(Context mContext, LoginView loginView) {
        this.loginView = loginView;
        loginImpl = new LoginImpl(this,mContext);
        this.mContext = mContext;
    }

    @Override
    public void userLoginAndSaveInfor() {
        // The mobile number is checked before the password. The first empty field hides loading,
        // shows its prompt and returns before any login request is made.
        if (TextUtils.isEmpty(loginView.getMobileNum())) {
            loginView.hide();
            loginView.show("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(loginView.getPwd())) {
            loginView.hide();
            loginView.show("请输入密码");
            return;
        }
       loginImpl.login(loginView.getMobileNum(),loginView.getPwd());
    }

    @Override
    public void jumpActivity(Class<?> orderClass) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, orderClass);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onSuccess(BaseResponse data) {
        loginView.toReturnBack();
    }

    @Override
    public void onError(String msg) {
        loginView.show(msg);
        loginView.hide();
    }

    @Override
    public void onException(String msg) {
        loginView.show(msg);
        loginView.hide();
    }
}
