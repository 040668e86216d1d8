/*
 * Presenter contract with a single call that loads hot search data.
 */
package com.nordaro.tbmj.presenter;

public interface SearchHotPresenter {
    void getSearchHotData();
}
