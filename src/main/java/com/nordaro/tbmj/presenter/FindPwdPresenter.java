/*
 * Password recovery presenter that sends a code, updates the password and returns to login.
 */
package com.nordaro.tbmj.presenter;

public interface FindPwdPresenter {
    void toSendMsgVer(String phone);
    void toUpdatePwd(String phone,String ver_num,String pwd);
    void toLoginActivity();
}
