package com.nordaro.tbmj.interactor;

public interface ShopDetailInteractor {
    /**
     * requsetCode sits between storeId and userId, and token is last.
     */
    void getShopDetailData(String storeId, int requsetCode,String userId,String token);
}
