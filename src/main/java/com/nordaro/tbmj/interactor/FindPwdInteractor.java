package com.nordaro.tbmj.interactor;

public interface FindPwdInteractor {
    /**
     * Both methods take resultCode last. updatePwd takes the password twice, as pwd and repwd.
     */
    void sendMsgVer(String phone, int resultCode);
    void updatePwd(String phone, String pwd, String repwd, String verifyCode, int resultCode);
}
