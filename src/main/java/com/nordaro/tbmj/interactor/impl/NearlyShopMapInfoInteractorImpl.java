/*
 * Loads the shops for a city on a new thread and hands their list to a single-result listener.
 * getNearlyShopMapInfoData puts the city into a parameter map and calls sendRequest. sendRequest
 * runs execGet2, parses the body into a NearlyShopMapInfoResponse and passes only its data list to
 * onSuccess. A null entity or null data list, and a non-success HTTP status, go to onError. A null
 * response and read or parse exceptions go to onException. Every callback runs on the worker
 * thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.NearlyShopMapInfoEntity;
import com.nordaro.tbmj.bean.NearlyShopMapInfoResponse;
import com.nordaro.tbmj.interactor.NearlyShopMapInfoInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.util.HashMap;
import java.util.List;

public class NearlyShopMapInfoInteractorImpl implements NearlyShopMapInfoInteractor {
    private BaseSingleLoadedListener<List<NearlyShopMapInfoEntity>> mBaseSingleLoadedListener;

    private Gson mGson;

    public NearlyShopMapInfoInteractorImpl(BaseSingleLoadedListener<List<NearlyShopMapInfoEntity>> baseSingleLoadedListener) {
        this.mBaseSingleLoadedListener = baseSingleLoadedListener;
        mGson = new GsonBuilder().create();
    }

    @Override
    public void getNearlyShopMapInfoData(final String city) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("city", city);
        sendRequest("/Api/Index/lbsstoreList", hashMap);
    }

    private void sendRequest(final String url, final HashMap<String, Object> hashMap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().execGet2(url, hashMap);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            NearlyShopMapInfoResponse mNearlyShopMapInfoResponse = mGson.fromJson(result, new TypeToken<NearlyShopMapInfoResponse>() {
                            }.getType());
                            // The body is logged only after parsing, so a body that fails to parse
                            // never reaches the log.
                            Log.d("App", result);
                            // An empty list is non-null, so it still reaches onSuccess. Only a
                            // null entity (as from an empty body) or a null list counts as an
                            // error.
                            if (mNearlyShopMapInfoResponse != null && mNearlyShopMapInfoResponse.getData() != null){
                                mBaseSingleLoadedListener.onSuccess(mNearlyShopMapInfoResponse.getData());
                            } else {
                                mBaseSingleLoadedListener.onError("获取失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed read or a malformed body.
                            mBaseSingleLoadedListener.onException(e.getMessage());
                        }
                    } else {
                        mBaseSingleLoadedListener.onError("获取失败");
                    }
                } else {
                    mBaseSingleLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }
}
