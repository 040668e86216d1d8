package com.nordaro.tbmj.presenter;

/**
 * 首页
 */
public interface HomePresenter {
    void getHomeMenuAllItems(int which);

    void getHomeDatas(int pageNum, int pageSize);

    void toSaveLocation(String city);
}
