/*
 * Presenter contract that loads merchant detail items for a single store id.
 */
package com.nordaro.tbmj.presenter;

public interface MerchantDetailPresenter {
    void getMerchantDetailItemData(String store_id);
}
