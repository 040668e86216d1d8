/*
 * Serves stored location data and loads pages of nearby partners, reporting each result to a
 * multi-result listener with the tag the caller supplied. getLocationEntity and saveLocationEntity
 * go straight to SaveGetInformationsUtil. getNearlyFriendData builds coordinate and page
 * parameters and calls sendRequest. sendRequest runs execGet2 on a new thread and posts the raw
 * body (what 1) or an error text (what 2) through myHandler. Parsing and listener callbacks
 * therefore happen on the handler's thread, not the worker. The tag rides in each message's arg1.
 */
package com.nordaro.tbmj.interactor.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.NearlyFriendResponse;
import com.nordaro.tbmj.interactor.NearlyFriendInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

import java.io.IOException;
import java.util.HashMap;

public class NearlyFriendInteractorImpl implements NearlyFriendInteractor {
    /**
     * This is a raw type, so the same listener receives both a LocationEntity and a
     * NearlyFriendResponse through onSuccess.
     */
    private BaseMultiLoadedListener baseMultiLoadedListener;
    private Gson gson;

    public NearlyFriendInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
        gson = new GsonBuilder().create();
    }

    @Override
    public void getLocationEntity(int event_Tag, Context context) {
        // Synchronous. The tag goes straight to the listener.
        baseMultiLoadedListener.onSuccess(event_Tag, SaveGetInformationsUtil.getLocation(context));
    }

    @Override
    public void saveLocationEntity(Context context, LocationEntity locationEntity) {
        SaveGetInformationsUtil.saveLocation(context, locationEntity);
    }

    /**
     * Takes one Message per call, which carries the call's tag in arg1, and the worker thread fills
     * it in. A second call before the first finishes takes a message of its own.
     */
    private void sendRequest(final int event_Tag, final String url, final HashMap<String, Object> hashMap) {
        final Message message = myHandler.obtainMessage();
        message.arg1 = event_Tag;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().execGet2(url, hashMap);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            message.what = 1;
                            message.obj = result;
                            myHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            message.what = 2;
                            message.obj = "Unexpected code " + e.getMessage();
                            myHandler.sendMessage(message);
                        }
                    } else {
                        message.what = 2;
                        message.obj = "Unexpected code " + response;
                        myHandler.sendMessage(message);
                    }
                } else {
                    message.what = 2;
                    message.obj = "网络异常";
                    myHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * The Handler is created during construction with no explicit Looper, so it binds to the
     * looper of the thread that builds the interactor, and handleMessage runs there; that thread
     * must have a looper. It is initialized before any method can run, so sendRequest can use it
     * even though it is declared later.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // sendRequest only ever sends what values 1 and 2; any other value falls through and
            // is dropped.
            switch (msg.what) {
                case 1:
                    try {
                        NearlyFriendResponse baseResponse = gson.fromJson(msg.obj.toString(), new TypeToken<NearlyFriendResponse>() {
                        }.getType());
                        // Only a code equal to "200" reaches onSuccess, along with the tag from
                        // arg1. A null parse result, as from an empty body, throws here and falls
                        // to onError with the exception message.
                        if ("200".equals(baseResponse.getCode())) {
                            baseMultiLoadedListener.onSuccess(msg.arg1, baseResponse);
                        } else {
                            baseMultiLoadedListener.onError(baseResponse.getMessage());
                        }
                    } catch (Exception e) {
                        baseMultiLoadedListener.onError(e.getMessage());
                    }
                    break;
                case 2:
                    // Transport and read failures go to onException, while the parse and
                    // server-code failures above go to onError.
                    baseMultiLoadedListener.onException(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void getNearlyFriendData(final int event_Tag, String lbsx, String lbsy, final int currentPage) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("lbsx", lbsx);
        hashMap.put("lbsy", lbsy);
        hashMap.put("p", currentPage);
        sendRequest(event_Tag, "/Api/Index/nearbyPartner", hashMap);
    }
}
