/*
 * Response carrying a list of SendDeskItemResponse entries and a more string; data can be replaced
 * through setData, while more is only read.
 */
package com.nordaro.tbmj.bean;

import java.util.ArrayList;

public class SendDeskResponse extends BaseResponce {

    ArrayList<SendDeskItemResponse> data;
    String more;

    public ArrayList<SendDeskItemResponse> getData() {
        return data;
    }

    public void setData(ArrayList<SendDeskItemResponse> data) {
        this.data = data;
    }

    public String getMore() {
        return more;
    }
}
