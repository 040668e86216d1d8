/*
 * Extends BaseResponce with a data list of Proposer entries, each holding id, nickname, head
 * portrait, sex, applyer status and distance as strings.
 */
package com.nordaro.tbmj.bean;

import java.util.List;

public class ResponceApplyList extends BaseResponce {

    List<Proposer> data;

    public List<Proposer> getData() {
        return data;
    }

    /**
     * Proposer is an inner, non-static class, so each instance needs an enclosing
     * ResponceApplyList; only applyer_status has a setter, which lets callers change an entry's
     * status in place.
     */
    public  class Proposer{

        String id;
        String nickname;
        String headportrait;
        String sex;

        String applyer_status;
        String distance;

        public String getDistance() {
            return distance;
        }

        public String getApplyer_status() {
            return applyer_status;
        }

        public String getHeadportrait() {
            return headportrait;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setApplyer_status(String applyer_status) {
            this.applyer_status = applyer_status;
        }
    }





}
