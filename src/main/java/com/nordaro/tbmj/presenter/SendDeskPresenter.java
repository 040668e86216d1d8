/*
 * Presenter contract that loads a filtered page of send-desk data, optionally showing loading.
 */
package com.nordaro.tbmj.presenter;

/**
 * 加载卡券信息
 */
public interface SendDeskPresenter {
    void getSendDeskData(int pageNum, String filter, boolean isShowLoading);
}
