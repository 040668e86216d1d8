/*
 * Declares starting location from a Context and stopping it without one.
 */
package com.nordaro.tbmj.interactor;

import android.content.Context;

/**
 * 定位服务
 */
public interface LocationInteractor {
    void startLocation(Context context);
    void stopLocation();
}
