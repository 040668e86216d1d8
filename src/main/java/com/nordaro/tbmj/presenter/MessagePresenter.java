package com.nordaro.tbmj.presenter;

public interface MessagePresenter {
    void getMessageData(String user_id, String page, int index, int pagesize);
}
