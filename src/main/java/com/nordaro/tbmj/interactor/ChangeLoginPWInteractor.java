/*
 * Takes the int user id, then the old and new passwords, and returns nothing.
 */
package com.nordaro.tbmj.interactor;

public interface ChangeLoginPWInteractor {
    void changeLoginPW(int id,String oldPW, String newPW);
}
