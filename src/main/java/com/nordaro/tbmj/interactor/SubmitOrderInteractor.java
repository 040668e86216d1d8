package com.nordaro.tbmj.interactor;

public interface SubmitOrderInteractor {
    /**
     * The ints productType, count and shopId sit between userId and message; keep this order.
     */
    void submitOrder(int requestCode,String token,String userId,int productType,int count,int shopId,String message,String address);
}
