/*
 * Holds update details: an int vernum, an info text and a url, offered only through getters.
 */
package com.nordaro.tbmj.bean;

public class AppUpdateInfoEntity {

    private int vernum;
    private String info;
    private String url;

    public int getVernum() {
        return vernum;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
