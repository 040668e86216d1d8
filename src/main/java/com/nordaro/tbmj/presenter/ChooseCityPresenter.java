/*
 * City selection presenter covering hot, all and searched city lists, an alpha indexer and
 * location, each call tagged by an int which.
 */
package com.nordaro.tbmj.presenter;

/**
 * 选择城市
 */
public interface ChooseCityPresenter {
    void getHotCityList(int which);

    void getAllCityList(int which);

    void getAlphaIndexer(
            int which);

    void getLocationCity(int which);

    void getSearchCityList(String search_city, int which);

    void cancelLocation(
            int which);
}
