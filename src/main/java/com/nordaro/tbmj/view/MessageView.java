/*
 * Declares a callback taking message data together with the page number, and a failure callback
 * taking an error text.
 */
package com.nordaro.tbmj.view;

import com.nordaro.tbmj.bean.TBMessageResponseEntity;

public interface MessageView{
    void refreshMessageData(TBMessageResponseEntity tbMessageResponseEntity , int page);
    void refreshFail(String error);
}
