/*
 * Adds to BaseView a callback taking order info and one taking an error text.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.OrderInfoEntity;

public interface SubmitOrderView extends BaseView{
    void refreshSubmitOrderData(OrderInfoEntity orderInfoEntity);
    void refreshDataFail(String error);
}
