package com.nordaro.tbmj.presenter;

public interface SubmitOrderPresenter {
    void submitOrder(int user_id, String shop_id, String flower_type_id, int man_number, int bespeak_date, int bespeak_time, String contact_name, String contact_phone);
}
