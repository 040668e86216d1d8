/*
 * Welcome screen presenter contract that starts and stops location lookup.
 */
package com.nordaro.tbmj.presenter;

/**
 * 欢迎界面获取位置的接口
 */
public interface WelcomePresenter {
    void getLocationInfo();
    void stopLocation();
}
