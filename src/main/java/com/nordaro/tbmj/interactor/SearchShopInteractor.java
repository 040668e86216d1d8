package com.nordaro.tbmj.interactor;

public interface SearchShopInteractor {
    /**
     * Coordinates come first and pageIndex last, with keywords between them.
     */
    void getSearchShopData(String lbsX, String lbsY, String keywords,int pageIndex);
}
