/*
 * Declares a single argument-free call to check for app update information.
 */
package com.nordaro.tbmj.interactor;

public interface AppUpdateInteractor {
    void checkAppUpdateInfo();
}
