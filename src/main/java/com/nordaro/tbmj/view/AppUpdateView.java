/*
 * Declares two callbacks: one receives parsed app update info, the other an error message.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.AppUpdateInfoEntity;

public interface AppUpdateView {
    void getAppUpdateInfo(AppUpdateInfoEntity appUpdateInfoEntity);
    void getAppUpdateInfoFail(String error);
}
