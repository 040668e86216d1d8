/*
 * Generic order list presenter that loads pages of items by tag and handles a tapped
 * ResponceOrderList.
 */
package com.nordaro.tbmj.presenter;

import com.nordaro.tbmj.bean.ResponceOrderList;

public interface OrderListPresenter<T> {
    void loadListData(String requestTag, int event_tag, T item, int page, boolean isPullRefresh);

    void onItemClick(int which, ResponceOrderList orderList);
}
