/*
 * Home presenter covering menu items, paged home data and saving a city.
 */
package com.nordaro.tbmj.presenter;

/**
 * 首页
 */
public interface HomePresenter {
    void getHomeMenuAllItems(int which);

    void getHomeDatas(int event_tag, int currentPage);

    void toSaveLocation(String city);
}
