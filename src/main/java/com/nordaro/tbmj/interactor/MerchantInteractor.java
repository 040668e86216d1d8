package com.nordaro.tbmj.interactor;

public interface MerchantInteractor {
    /**
     * storeId is a String here, while SubmitOrderInteractor takes itemsId as an int.
     */
    void getMerchantData(String storeId);
}
