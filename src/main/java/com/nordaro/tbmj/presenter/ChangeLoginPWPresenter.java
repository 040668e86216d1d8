/*
 * Presenter contract that changes a user's login password from the old value to the new one.
 */
package com.nordaro.tbmj.presenter;

public interface ChangeLoginPWPresenter {
    void changeLoginPW(int user_id, String old_pwid, String new_pwid);
}
