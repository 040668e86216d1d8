/*
 * Adds to BaseView getters for the mobile number, verification code and new password, plus result,
 * clearing and navigation hooks.
 */
package com.nordaro.tbmj.view;

public interface FindPwdView extends BaseView{
    String getMobileNum();
    String getMsgVer();
    String getNewPwd();

    void showResult(String result);

    void clearInfor();

    void toLoginActivity();
}
