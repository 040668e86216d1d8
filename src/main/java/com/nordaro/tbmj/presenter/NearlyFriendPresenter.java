/*
 * Presenter contract that loads a page of nearby-friend data, optionally showing loading.
 */
package com.nordaro.tbmj.presenter;

/**
 * 加载附近的人信息
 */
public interface NearlyFriendPresenter {
    void getNearlyFriendData(int pageNum, boolean isShowLoading);
}
