/*
 * Callback for a one-shot load that yields data, error text or exception text.
 */
package com.nordaro.tbmj.listeners;

/**
 * 执行一次方法
 */

public interface BaseSingleLoadedListener<T> {
    void onSuccess(T data);

    void onError(String error);

    void onException(String error);
}
