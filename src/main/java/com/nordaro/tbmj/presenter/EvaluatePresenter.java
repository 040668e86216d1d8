/*
 * Presenter contract that loads a page of evaluations for an id and coordinates.
 */
package com.nordaro.tbmj.presenter;

/**
 * 加载评价信息
 */
public interface EvaluatePresenter {
    void getShopDetailData(String id, int pageNum, String longitude, String latitude);
}
