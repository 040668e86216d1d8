/*
 * Login presenter that logs in and saves user info, or opens another Activity class.
 */
package com.nordaro.tbmj.presenter;

/**
 * 登录接口
 */
public interface LoginPresenter {
    void userLoginAndSaveInfor();

    void jumpActivity(Class<?> mClass);
}
