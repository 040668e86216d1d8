package com.nordaro.tbmj.interactor;

public interface WXPayInteractor {
    /**
     * The order id is passed as a String, not as a number.
     */
    void getWXPayInfo(String orderId);
}
