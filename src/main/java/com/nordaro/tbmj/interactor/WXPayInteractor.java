package com.nordaro.tbmj.interactor;

public interface WXPayInteractor {
    /**
     * The amount is passed as a String, not as a number.
     */
    void getWXPayInfo(String wxPayMoney);
}
