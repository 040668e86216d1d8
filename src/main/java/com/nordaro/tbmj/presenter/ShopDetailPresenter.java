/*
 * Presenter contract that loads shop detail data by id, event tag, page and flag.
 */
package com.nordaro.tbmj.presenter;

/**
 * 获取商品详情的参数信息
 */
public interface ShopDetailPresenter {
    void getShopDetailData(String id, int event_tag, String page, String flag);
}
