package com.nordaro.tbmj.presenter;

public interface GapOfTeamPresenter {
    void getGapOfTeamData(int pageNum, String cityName, boolean isPullRefresh);
}
