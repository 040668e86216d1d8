/*
 * Presenter contract that searches shops by name and city, one page at a time.
 */
package com.nordaro.tbmj.presenter;

/**
 * 查询搜索的商家
 */
public interface SearchShopPresenter {
    void getSearchShopData(String search_name, String city, String pageNum, int event_tag);
}
