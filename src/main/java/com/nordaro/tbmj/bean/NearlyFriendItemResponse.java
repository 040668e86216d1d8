/*
 * Read-only record of one entry: headportrait, nickname, lbsx, lbsy and sex, all kept as strings,
 * so any numeric use of lbsx or lbsy needs parsing first.
 */
package com.nordaro.tbmj.bean;

public class NearlyFriendItemResponse {

    private String headportrait;
    private String nickname;
    private String lbsx;
    private String lbsy;
    private String sex;

    public String getHeadportrait() {
        return headportrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLbsx() {
        return lbsx;
    }

    public String getLbsy() {
        return lbsy;
    }

    public String getSex() {
        return sex;
    }
}
