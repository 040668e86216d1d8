/*
 * Adds to BaseView getters for the mobile number and password, show and hide hooks, and navigation
 * to four destinations.
 */
package com.nordaro.tbmj.view;

public interface LoginView extends BaseView{
    String getMobileNum();
    String getPwd();

    void toHomeActivity();

    void show(String msg);

    void hide();

    void toRegisterActivity();

    void toFindPwdActivity();

    void toReturnBack();

}
