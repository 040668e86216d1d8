/*
 * User record with uid, username, nickname and headportrait strings; only headportrait has a
 * setter, so it is the one field code can change afterwards.
 */
package com.nordaro.tbmj.bean;

public class UserInforEntity {

    private String uid;
    private String username;
    private String nickname;
    private String headportrait;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }
}
