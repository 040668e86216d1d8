/*
 * Adds to BaseView one callback that carries the result text of a login password change.
 */
package com.nordaro.tbmj.view;

public interface ChangeLoginPWView extends BaseView{

    void changeLoginPWResult(String result);
}
