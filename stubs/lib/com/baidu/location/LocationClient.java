/* Stand-in for the Baidu Location SDK's LocationClient (not served by any registry): a plain device. The device's position is
   the system property "tbmj.location" as "longitude,latitude,city" (bd09ll); with none set the device has no fix and reports a
   failed one. Fixes go to the registered listeners on the main thread, once on start() and then every scan span (>= 1000 ms)
   until stop(), like the real SDK. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = currentFix();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(fix);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mReport);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    private static BDLocation currentFix() {
        String setting = System.getProperty("tbmj.location");
        if (setting == null || setting.trim().isEmpty()) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, 0f, null);
        }
        String[] parts = setting.split(",", 3);
        return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[1].trim()),
                Double.parseDouble(parts[0].trim()), 0f, parts[2].trim());
    }
}
