/*
 * Response carrying a List of SearchShopDataEntity as data and a more string, both read-only.
 */
package com.nordaro.tbmj.bean;

import java.util.List;

public class SearchShopDataResponse extends BaseResponce {

    List<SearchShopDataEntity> data;
    String more;

    public List<SearchShopDataEntity> getData() {
        return data;
    }

    public String getMore() {
        return more;
    }
}
