/*
 * Response carrying a list of NearlyFriendItemResponse entries and a more string; data can be
 * replaced through setData, while more is only read.
 */
package com.nordaro.tbmj.bean;

import java.util.ArrayList;

public class NearlyFriendResponse extends BaseResponce {

    ArrayList<NearlyFriendItemResponse> data;
    String more;

    public ArrayList<NearlyFriendItemResponse> getData() {
        return data;
    }

    public void setData(ArrayList<NearlyFriendItemResponse> data) {
        this.data = data;
    }

    public String getMore() {
        return more;
    }
}
