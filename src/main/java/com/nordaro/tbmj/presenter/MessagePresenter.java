/*
 * Presenter contract that loads a page of messages for a user and an alias type.
 */
package com.nordaro.tbmj.presenter;

public interface MessagePresenter {
    void getMessageData(String user_id, String alias_type, int event_tag, int page);
}
