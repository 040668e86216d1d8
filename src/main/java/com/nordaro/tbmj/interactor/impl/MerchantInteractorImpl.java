/*
 * Fetches one store's item details from the server on a new thread and reports the outcome to a
 * single-result listener. getMerchantData puts store_id into a parameter map and hands it to
 * sendRequest. sendRequest runs execGet2, reads the body and parses it into a SendDeskResponse.
 * Only a code equal to "200" reaches onSuccess. Every failure (transport, HTTP status, read, parse
 * or server code) goes to onError, so this class never calls onException. All callbacks run on the
 * worker thread, not the caller's.
 */
package com.nordaro.tbmj.interactor.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.SendDeskResponse;
import com.nordaro.tbmj.interactor.MerchantInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

public class MerchantInteractorImpl implements MerchantInteractor {
    /**
     * Receives callbacks from each request's worker thread, so whatever it does with a result must
     * be allowed off the caller's thread.
     */
    private BaseSingleLoadedListener<SendDeskResponse> baseSingleLoadedListener;
    private Gson gson;

    public MerchantInteractorImpl(BaseSingleLoadedListener<SendDeskResponse> baseSingleLoadedListener) {
        this.baseSingleLoadedListener = baseSingleLoadedListener;
        gson = new GsonBuilder().create();
    }

    @Override
    public void getMerchantData(String store_id) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("store_id", store_id);
        sendRequest("/Api/Index/itemsDetail", hashMap);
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
                            // An empty body parses to null, and the code check below then throws.
                            // That exception, like any parse error, lands in this inner catch and
                            // is passed on through its message, which may be null.
                            try {
                                SendDeskResponse baseResponse = gson.fromJson(result, new TypeToken<SendDeskResponse>() {
                                }.getType());
                                if ("200".equals(baseResponse.getCode())) {
                                    baseSingleLoadedListener.onSuccess(baseResponse);
                                } else {
                                    baseSingleLoadedListener.onError(baseResponse.getMessage());
                                }
                            } catch (Exception e) {
                                baseSingleLoadedListener.onError(e.getMessage());
                            }
                        } catch (IOException e1) {
                            baseSingleLoadedListener.onError(e1.getMessage());
                        }
                    } else {
                        baseSingleLoadedListener.onError("获取失败");
                    }
                } else {
                    baseSingleLoadedListener.onError("网络异常");
                }
            }
        }).start();
    }
}
