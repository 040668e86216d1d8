/*
 * Common screen operations: three kinds of error display, plus a loading indicator that is shown
 * with a message and hidden again.
 */
package com.nordaro.tbmj.view;

public interface BaseView {
    void showError(String msg);
    void showException(String msg);
    void showNetError();
    void showLoading(String msg);
    void hideLoading();
}
