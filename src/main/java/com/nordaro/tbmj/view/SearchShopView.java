/*
 * Declares a callback taking search results, the page number and the current location, plus a
 * failure callback.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SearchShopDataResponse;

public interface SearchShopView {
    void refreshSearchShopData(SearchShopDataResponse searchShopDataResponse, int page, LocationEntity locationEntity);
    void refreshFail(String error);
}
