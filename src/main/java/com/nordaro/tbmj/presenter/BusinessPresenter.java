/*
 * Presenter contract that loads a filtered page of business data, optionally showing loading.
 */
package com.nordaro.tbmj.presenter;

/**
 * 加载商家信息的接口
 */
public interface BusinessPresenter {
    void getBusinessData(int pageNum, String filter, boolean isShowLoading);
}
