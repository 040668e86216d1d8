/*
 * Presenter contract that changes the name of the given user.
 */
package com.nordaro.tbmj.presenter;

public interface ChangeUserNamePresenter {
    void changeUserName(int user_id, String user_name);
}
