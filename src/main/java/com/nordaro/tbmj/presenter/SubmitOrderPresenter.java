/*
 * Presenter contract that submits an order with user, time, phone, hours, item and city.
 */
package com.nordaro.tbmj.presenter;

public interface SubmitOrderPresenter {
    void submitOrder(int user_id, String ordertime, String contact_phone, int hours, int treemissone, int items_id, String nickname, String order_city);
}
