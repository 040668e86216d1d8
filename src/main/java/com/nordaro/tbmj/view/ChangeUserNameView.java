/*
 * Adds to BaseView one callback that carries the result text of a user name change.
 */
package com.nordaro.tbmj.view;

public interface ChangeUserNameView extends BaseView{

    void changeUserNameResult(String result);
}
