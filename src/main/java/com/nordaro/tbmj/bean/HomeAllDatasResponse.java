/*
 * Response holding one HomeAllDatasentity as data and a more string; only more has a setter.
 */
package com.nordaro.tbmj.bean;

public class HomeAllDatasResponse extends BaseResponce {

    HomeAllDatasentity data;
    String more;

    public HomeAllDatasentity getData() {
        return data;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }
}
