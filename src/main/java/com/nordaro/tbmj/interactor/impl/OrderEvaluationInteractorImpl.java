/*
 * Submits an order evaluation to the server on a new thread and reports the parsed reply to a
 * single-result listener. getSendEvaluateResult merges fixed fields (user, order, item, text and
 * three rating values) with the caller's extra entries into a fresh map. The worker then sends
 * that map with exec and parses the body into a BaseResponse. Only a code equal to "200" reaches
 * onSuccess. Every failure (transport, status, read or parse) reaches onError, and all callbacks
 * run on the worker thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.interactor.OrderEvaluationInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.util.HashMap;

public class OrderEvaluationInteractorImpl implements OrderEvaluationInteractor {
    private Handler myHandler;
    private BaseSingleLoadedListener<BaseResponse> baseSingleLoadedListener;
    private Gson gson;
    private Context context;

    public OrderEvaluationInteractorImpl(BaseSingleLoadedListener<BaseResponse> baseSingleLoadedListener, Context context) {
        this.baseSingleLoadedListener = baseSingleLoadedListener;
        gson = new GsonBuilder().serializeNulls().create();
        this.context = context;
    }

    @Override
    public void getSendEvaluateResult(String uid, String order_id, String Items_id, String evaluation_content,
                                      String overall_evaluation, String business_environment, String merchant_services,
                                      HashMap<String, Object> hashMap) {
        // This is a fresh map, so changes the caller makes to hashMap after this call do not reach
        // the request.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("order_id", order_id);
        map.put("uid", uid);
        map.put("items_id", Items_id);
        map.put("evaluation_content", evaluation_content);
        map.put("overall_evaluation", overall_evaluation);
        map.put("business_environment", business_environment);
        map.put("merchant_services", merchant_services);
        // The caller's entries are added last, so any entry whose key matches a fixed field
        // replaces that field. hashMap must not be null, since HashMap.putAll throws on null.
        map.putAll(hashMap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().exec("/Api/Member/pushEvaluation", map);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            BaseResponse baseResponse = gson.fromJson(result, new TypeToken<BaseResponse>() {}.getType());
                            if ("200".equals(baseResponse.getCode())) {
                                baseSingleLoadedListener.onSuccess(baseResponse);
                            } else {
                                baseSingleLoadedListener.onError(baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseSingleLoadedListener.onError(e.getMessage());
                        }
                    } else {
                        // Unlike the other failures, this message carries the Response's string
                        // form rather than text from the server.
                        baseSingleLoadedListener.onError("Unexpected code " + response);
                    }
                } else {
                    baseSingleLoadedListener.onError("网络异常");
                }
            }
        }).start();
    }
}
