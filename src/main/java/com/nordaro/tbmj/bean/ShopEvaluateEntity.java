/*
 * Holds one review as Strings: the reviewer's username, nickname and head portrait, the overall
 * rating, the text, the time it was added and up to three pictures, each through a plain getter
 * and setter. Unlike ShopDetailEntity it does not implement Serializable, so Java serialization of
 * it fails as it stands.
 */
package com.nordaro.tbmj.bean;

public class ShopEvaluateEntity {

    /**
     * The overall rating is text, so parse it before averaging or comparing.
     */
    private String overall_evaluation;
    private String username;
    private String headportrait;
    private String nickname;
    private String evaluation_content;
    /**
     * The time is stored as given and no format is checked. Sorting by this string follows time
     * order only if every value shares one layout.
     */
    private String evaluation_addtime;
    /**
     * Pictures occupy three fixed slots rather than a list, so a review holds at most three, and
     * any slot stays null unless set.
     */
    private String evaluation_picture0;
    private String evaluation_picture1;
    private String evaluation_picture2;


    public String getOverall_evaluation() {
        return overall_evaluation;
    }

    public void setOverall_evaluation(String overall_evaluation) {
        this.overall_evaluation = overall_evaluation;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEvaluation_content() {
        return evaluation_content;
    }

    public void setEvaluation_content(String evaluation_content) {
        this.evaluation_content = evaluation_content;
    }

    public String getEvaluation_addtime() {
        return evaluation_addtime;
    }

    public void setEvaluation_addtime(String evaluation_addtime) {
        this.evaluation_addtime = evaluation_addtime;
    }

    public String getEvaluation_picture0() {
        return evaluation_picture0;
    }

    public void setEvaluation_picture0(String evaluation_picture0) {
        this.evaluation_picture0 = evaluation_picture0;
    }

    public String getEvaluation_picture1() {
        return evaluation_picture1;
    }

    public void setEvaluation_picture1(String evaluation_picture1) {
        this.evaluation_picture1 = evaluation_picture1;
    }

    public String getEvaluation_picture2() {
        return evaluation_picture2;
    }

    public void setEvaluation_picture2(String evaluation_picture2) {
        this.evaluation_picture2 = evaluation_picture2;
    }
}
