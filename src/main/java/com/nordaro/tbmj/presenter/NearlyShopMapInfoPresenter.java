/*
 * Presenter contract that loads nearby-shop map info for a single shop id.
 */
package com.nordaro.tbmj.presenter;

public interface NearlyShopMapInfoPresenter {
    void getNearlyShopMapInfoData(String shop_id);
}
