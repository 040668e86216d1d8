package com.nordaro.tbmj.presenter;

/**
 * 获取商品详情的参数信息
 */
public interface ShopDetailPresenter {
    void getShopDetailData(String took_out_num,int pageNum, String refreshType, String userId);
}
