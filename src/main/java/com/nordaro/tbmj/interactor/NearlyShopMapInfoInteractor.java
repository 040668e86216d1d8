package com.nordaro.tbmj.interactor;

public interface NearlyShopMapInfoInteractor {
    /**
     * Only appId is passed; no coordinates or page index.
     */
    void getNearlyShopMapInfoData(String appId);
}
