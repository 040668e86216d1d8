/*
 * Has the same shape as ResponceOrderList: an OrderInfoEntity list and a more string added to
 * BaseResponce, with getters only.
 */
package com.nordaro.tbmj.bean;

import java.util.List;

public class ResponceOrderListWithType extends BaseResponce {

    List<OrderInfoEntity> data;
    String more;




    public List<OrderInfoEntity> getData() {
        return data;
    }


    public String getMore() {
        return more;
    }
}
