package com.nordaro.tbmj.interactor;

public interface RegisterInteractor {
    void sendMsgVerification(String userPhone, int requestCode);
    void showAgreement(int type);
    /**
     * The code precedes the password, then lbsX and lbsY; requestCode and nordaroId come last.
     */
    void registerClient(String userPhone,String verificationCode,String userPassword,String lbsX,String lbsY,int requestCode,String nordaroId);
}
