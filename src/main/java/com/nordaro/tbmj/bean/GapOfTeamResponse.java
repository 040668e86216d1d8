/*
 * Response carrying a list of GapOfTeamItemResponse entries and a more string; data can be
 * replaced through setData, while more is only read.
 */
package com.nordaro.tbmj.bean;

import java.util.ArrayList;

public class GapOfTeamResponse extends BaseResponce {

    ArrayList<GapOfTeamItemResponse> data;
    String more;

    public ArrayList<GapOfTeamItemResponse> getData() {
        return data;
    }

    public void setData(ArrayList<GapOfTeamItemResponse> data) {
        this.data = data;
    }

    public String getMore() {
        return more;
    }
}
