/*
 * Response with three parts: a list of ShopEvaluateEntity as data, one ShopTotalEvaluateEntity as
 * items, and a more string. Only data has a setter.
 */
package com.nordaro.tbmj.bean;

import java.util.ArrayList;

public class ShopEvaluateEntityResponse extends BaseResponce {

    ArrayList<ShopEvaluateEntity> data;
    ShopTotalEvaluateEntity items;
    String more;

    public ArrayList<ShopEvaluateEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ShopEvaluateEntity> data) {
        this.data = data;
    }

    public ShopTotalEvaluateEntity getItems() {
        return items;
    }

    public String getMore() {
        return more;
    }
}
