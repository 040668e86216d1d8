/* Stand-in for Umeng push's UTrack (the served 6.0.1 API does not fit the app): records the clicks reported. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static UTrack sInstance;
    private final Context mContext;
    private final List<UMessage> mClicked = new ArrayList<>();

    private UTrack(Context context) {
        mContext = context;
    }

    public static synchronized UTrack getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UTrack(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        mClicked.add(msg);
    }

    public synchronized void trackMsgDismissed(UMessage msg) {
    }

    public synchronized List<UMessage> getClicked() {
        return new ArrayList<>(mClicked);
    }
}
