/*
 * Adds a list of OrderInfoEntity and a more string to BaseResponce, exposed only through getters.
 */
package com.nordaro.tbmj.bean;

import java.util.List;

public class ResponceOrderList extends BaseResponce {

    List<OrderInfoEntity> data;
    String more;




    public List<OrderInfoEntity> getData() {
        return data;
    }


    public String getMore() {
        return more;
    }
}
