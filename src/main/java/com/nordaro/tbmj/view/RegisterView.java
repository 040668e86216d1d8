/*
 * Adds to BaseView getters for registration input (mobile number, verification code, password
 * twice and the agreement flag), plus result, clearing, navigation and dialog hooks.
 */
package com.nordaro.tbmj.view;

public interface RegisterView extends BaseView{
    String getMobileNum();
    String getMsgVerfication();
    String getPwd();
    String getRePwd();
    boolean getIsAgree();

    void showResult(String msg);

    void clearInfor();

    void toLoginActivity();

    void showDialog(String message);

}
