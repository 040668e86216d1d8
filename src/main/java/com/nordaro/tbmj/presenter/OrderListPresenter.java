package com.nordaro.tbmj.presenter;

import com.nordaro.tbmj.bean.ResponceOrderList;

public interface OrderListPresenter<T> {
    void loadListData(String user_id, int order_state, T item, int currentRequestCode, boolean isPullRefresh);

    void onItemClick(int which, ResponceOrderList orderList);
}
