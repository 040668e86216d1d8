package com.nordaro.tbmj.interactor;

public interface NearlyShopMapInfoInteractor {
    /**
     * Only the city is passed; no coordinates or page index.
     */
    void getNearlyShopMapInfoData(String city);
}
