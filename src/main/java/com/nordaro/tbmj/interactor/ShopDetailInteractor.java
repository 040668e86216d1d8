package com.nordaro.tbmj.interactor;

public interface ShopDetailInteractor {
    /**
     * requsetCode sits between itemsId and the page, and flag is last.
     */
    void getShopDetailData(String itemsId, int requsetCode,String page,String flag);
}
