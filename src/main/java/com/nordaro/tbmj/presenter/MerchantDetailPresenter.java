package com.nordaro.tbmj.presenter;

public interface MerchantDetailPresenter {
    void getMerchantDetailItemData(String took_out_num);
}
