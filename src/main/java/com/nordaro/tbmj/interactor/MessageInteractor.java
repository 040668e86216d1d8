/*
 * Requests messages by user id and service type as Strings, plus an int type and page.
 */
package com.nordaro.tbmj.interactor;

public interface MessageInteractor {
    void getMessageData(String userId, String serviceType, int type, int pageIndex);
}
