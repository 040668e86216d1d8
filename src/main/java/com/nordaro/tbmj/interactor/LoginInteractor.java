/*
 * Takes the phone number first and the password second, both as Strings.
 */
package com.nordaro.tbmj.interactor;

public interface LoginInteractor {
    void login(String userPhone,String userPassword);
}
