/*
 * Presenter contract with a single call, appforjoinin, taking a member id and an id.
 */
package com.nordaro.tbmj.presenter;

/**
 * 活动
 */
public interface GapOfTeamDetailPresenter {
    void appforjoinin(String member_id, String id);
}
