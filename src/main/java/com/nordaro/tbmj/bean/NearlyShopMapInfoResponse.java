/*
 * Response whose data is a List of NearlyShopMapInfoEntity, with no more field.
 */
package com.nordaro.tbmj.bean;

import java.util.List;

public class NearlyShopMapInfoResponse extends BaseResponce {

    List<NearlyShopMapInfoEntity> data;

    public List<NearlyShopMapInfoEntity> getData() {
        return data;
    }
}
