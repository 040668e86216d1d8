/*
 * Presenter contract that loads a filtered page of special-desk data, optionally showing loading.
 */
package com.nordaro.tbmj.presenter;

/**
 * 加载卡券信息
 */
public interface SpecialDeskPresenter {
    void getSpecialDeskData(int pageNum, String filter, boolean isShowLoading);
}
