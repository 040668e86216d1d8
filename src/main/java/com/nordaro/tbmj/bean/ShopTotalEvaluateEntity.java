/*
 * Holds a shop's review count and average rating, both as Strings, so callers parse them before
 * doing arithmetic. It is not Serializable.
 */
package com.nordaro.tbmj.bean;

public class ShopTotalEvaluateEntity {

    private String items_evaluationnums;
    private String items_average;


    public String getItems_evaluationnums() {
        return items_evaluationnums;
    }

    public void setItems_evaluationnums(String items_evaluationnums) {
        this.items_evaluationnums = items_evaluationnums;
    }

    public String getItems_average() {
        return items_average;
    }

    public void setItems_average(String items_average) {
        this.items_average = items_average;
    }
}
