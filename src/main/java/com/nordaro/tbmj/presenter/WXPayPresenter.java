/*
 * Presenter contract that fetches payment info for a single order id.
 */
package com.nordaro.tbmj.presenter;

public interface WXPayPresenter {
    void getWXPayIndfo(String order_id);
}
