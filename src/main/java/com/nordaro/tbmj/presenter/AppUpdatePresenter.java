/*
 * Presenter contract with a single call that starts an app update check.
 */
package com.nordaro.tbmj.presenter;

/**
 * 检查APP更新的接口
 */
public interface AppUpdatePresenter {
    void checkAppUpdateInfo();
}
