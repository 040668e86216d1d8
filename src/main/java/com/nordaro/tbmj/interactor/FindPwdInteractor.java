package com.nordaro.tbmj.interactor;

public interface FindPwdInteractor {
    /**
     * Both methods take resultCode last. updatePwd takes the new password after verifyCode and token.
     */
    void sendMsgVer(String phone, int resultCode);
    void updatePwd(String phone, String verifyCode, String token, String newPwd, int resultCode);
}
