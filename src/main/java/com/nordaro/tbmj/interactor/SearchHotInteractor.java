/*
 * Declares a single argument-free call to fetch hot search data, returning nothing.
 */
package com.nordaro.tbmj.interactor;

public interface SearchHotInteractor {
    void getSearchHotData();

}
