package com.nordaro.tbmj.interactor;

public interface RegisterInteractor {
    void sendMsgVerification(String userPhone, int msgType);
    void showAgreement(int type);
    /**
     * The password is passed twice, as userPassword and confirmPwd. type and nordaroId come last.
     */
    void registerClient(String userPhone,String userPassword,String confirmPwd,String verificationCode,String refererBusiness,int type,String nordaroId);
}
