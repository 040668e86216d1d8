/*
 * Response carrying a list of BusinessItemResponse entries and a more string; data can be replaced
 * through setData, while more is only read.
 */
package com.nordaro.tbmj.bean;

import java.util.ArrayList;

public class BusinessResponse extends BaseResponce {

    ArrayList<BusinessItemResponse> data;
    String more;

    public ArrayList<BusinessItemResponse> getData() {
        return data;
    }

    public void setData(ArrayList<BusinessItemResponse> data) {
        this.data = data;
    }

    public String getMore() {
        return more;
    }
}
