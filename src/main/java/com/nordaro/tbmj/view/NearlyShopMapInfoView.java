/*
 * Declares a callback taking a list of shop map entries and one taking an error text.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.NearlyShopMapInfoEntity;

import java.util.List;

public interface NearlyShopMapInfoView {
    void refreshNearlyShopMapInfoData(List<NearlyShopMapInfoEntity> list);
    void refreshFail(String error);
}
