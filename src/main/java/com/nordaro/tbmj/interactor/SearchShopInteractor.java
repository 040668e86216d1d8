package com.nordaro.tbmj.interactor;

public interface SearchShopInteractor {
    /**
     * keywords come first and requestCode last; the page number is a String.
     */
    void getSearchShopData(String keywords, String city, String pageIndex,int requestCode);
}
