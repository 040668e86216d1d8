/*
 * Presenter contract that loads a filtered page of gap-of-team data, optionally showing loading.
 */
package com.nordaro.tbmj.presenter;

public interface GapOfTeamPresenter {
    void getGapOfTeamData(int pageNum, String filter, boolean isShowLoading);
}
