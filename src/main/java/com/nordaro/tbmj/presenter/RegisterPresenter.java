/*
 * Register presenter covering the agreement dialog, verification code, registration and Activity
 * jumps.
 */
package com.nordaro.tbmj.presenter;

/**
 * 注册接口
 */
public interface RegisterPresenter {
    void showAgreementDialog();

    void sendVertification(String phoneNum);

    void registerClient(String phoneNum, String verification, String password);

    void jumpActivity(Class<?> aClass);
}
