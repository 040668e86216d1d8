/*
 * Extends BaseView with callbacks that deliver the located city name, the full and hot city lists,
 * a letter index given as a map plus a section array, and search results.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.CityEntity;

import java.util.HashMap;
import java.util.List;

public interface ChooseCityView extends BaseView{
    //返回当前定位城市
    void startLocation(String cityName);
    //更新。。。。。根据字母排序的城市
    void refreshAllCityData(List<CityEntity> list);
    //更新。。。。。热门城市
    void refreshHotCityData(List<CityEntity> list);
    //更新。。。。。字母索引
    void refreshAlphaSectionsData(HashMap<String,Integer> map , String[] sections);
    //更新。。。。。搜索到的城市
    void refreshSearchCityData(List<CityEntity> list);
}
