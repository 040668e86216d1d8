/*
 * Adds to BaseView a callback taking an order list with a page count, a toast message hook, and a
 * hook that ends refreshing.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.ResponceOrderList;

public interface OrderListView extends BaseView{

    void showOrderList(ResponceOrderList responceOrderList, int pages);
    void showToastMsg(String  msg);
    void cancleRefresh();
}
