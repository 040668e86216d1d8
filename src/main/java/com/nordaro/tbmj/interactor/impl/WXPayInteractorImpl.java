/*
 * Fetches payment settings for one order from a fixed endpoint on a new background thread, parses
 * the JSON body with Gson into WXPayInfoEntity and reports through the constructor's listener.
 * Every callback runs on that worker thread, not the main thread. onSuccess receives a parsed
 * entity. onError covers a non-successful status and an empty or malformed body. onException
 * covers a null response or a failed body read.
 */
package com.nordaro.tbmj.interactor.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.WXPayInfoEntity;
import com.nordaro.tbmj.interactor.WXPayInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

public class WXPayInteractorImpl implements WXPayInteractor {
    private BaseSingleLoadedListener<WXPayInfoEntity> mBaseSingleLoadedListener;
    private Gson mGson;

    public WXPayInteractorImpl(BaseSingleLoadedListener<WXPayInfoEntity> baseSingleLoadedListener) {
        mBaseSingleLoadedListener = baseSingleLoadedListener;
        // A single Gson instance is built here and reused by every request.
        mGson = new GsonBuilder().create();
    }

    /**
     * 获取微信支付的配置信息
     *
     * @param order_id 订单ID
     */
    @Override
    public void getWXPayInfo(String order_id) {
        HashMap<String, Object> mHashMap = new HashMap<>();
        // The order id is the only request parameter, under the key order_id.
        mHashMap.put("order_id", order_id);
        sendRequest("http://203.0.113.10/WxpayAPI_php_v3/WeixinControl.php", mHashMap);
    }

    private void sendRequest(final String URL, final HashMap<String, Object> mHashMap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response mResponse = OkHttpUtil.getInstance().execGet(URL, mHashMap);
                // A null response from execGet is reported through onException with a fixed
                // network message.
                if (mResponse != null) {
                    if (mResponse.isSuccessful()) {
                        try {
                            String mStr = mResponse.body().string();
                            Log.d("App", mStr);
                            // Gson returns null for an empty body, which sends control to the
                            // onError branch below.
                            WXPayInfoEntity mWxPayInfoEntity = mGson.fromJson(mStr, new TypeToken<WXPayInfoEntity>() {
                            }.getType());
                            if (mWxPayInfoEntity != null) {
                                mBaseSingleLoadedListener.onSuccess(mWxPayInfoEntity);
                            } else {
                                mBaseSingleLoadedListener.onError("获取失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mBaseSingleLoadedListener.onException(e.getMessage());
                        } catch (JsonSyntaxException e) {
                            mBaseSingleLoadedListener.onError("获取失败");
                        }
                    } else {
                        Log.d("App", mResponse.code() + "");
                        try {
                            // The body is closed on failure too, so the connection is released; an
                            // error while closing is only printed.
                            mResponse.body().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mBaseSingleLoadedListener.onError("获取失败");
                    }
                } else {
                    mBaseSingleLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }
}
