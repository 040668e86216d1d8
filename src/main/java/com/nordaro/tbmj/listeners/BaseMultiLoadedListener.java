/*
 * Callback for loads that deliver data tagged with an int type, or error text.
 */
package com.nordaro.tbmj.listeners;

public interface BaseMultiLoadedListener<T> {
    void onSuccess(int type, T data);

    void onError(String info);

    void onException(String info);
}
