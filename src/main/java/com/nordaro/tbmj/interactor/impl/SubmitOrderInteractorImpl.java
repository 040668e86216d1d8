/*
 * Submits an order by sending user, time, contact, duration, item and city fields to the
 * createOrder endpoint on a new background thread, then hands the parsed order info to a
 * single-result listener given at construction. submitOrder builds the parameter map and
 * sendRequest does the call through OkHttpUtil.exec. A non-2xx status goes to onError, while a
 * null response and any failure in reading, parsing or unwrapping the body go to onException.
 * Every callback runs on the worker thread, and the listener receives no tag.
 */
package com.nordaro.tbmj.interactor.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.OrderInfoEntity;
import com.nordaro.tbmj.bean.SubmitOrderResponse;
import com.nordaro.tbmj.interactor.SubmitOrderInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.util.HashMap;

public class SubmitOrderInteractorImpl implements SubmitOrderInteractor {

    private Gson mGson;
    /**
     * Given once in the constructor and called from the worker thread of each submission.
     */
    private BaseSingleLoadedListener<OrderInfoEntity> mBaseSingleLoadedListener;

    public SubmitOrderInteractorImpl(BaseSingleLoadedListener<OrderInfoEntity> baseSingleLoadedListener) {
        mBaseSingleLoadedListener = baseSingleLoadedListener;
        mGson = new GsonBuilder().create();
    }

    @Override
    public void submitOrder(int uid, String ordertime, String contact_phone, int hours, int treemissone, int items_id, String nickname, String order_city) {
        // The int arguments are boxed into the Object-valued map, so OkHttpUtil receives numbers
        // and strings side by side.
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("ordertime", ordertime);
        hashMap.put("contact_phone", contact_phone);
        hashMap.put("hours", hours);
        hashMap.put("treemissone", treemissone);
        hashMap.put("items_id", items_id);
        hashMap.put("nickname", nickname);
        hashMap.put("order_city", order_city);
        String url = "/Api/Index/createOrder";

        // Returns immediately; the outcome arrives later through the listener.
        sendRequest(url, hashMap);
    }

    private void sendRequest(final String url, final HashMap<String, Object> map) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker until the call returns; a null result means no response and
                // is reported below.
                final Response response = OkHttpUtil.getInstance().exec(url, map);
                if(response != null){
                    if(response.isSuccessful()){
                        try {
                            final String jsonData = response.body().string();
                            // Parsed before logging, so a malformed body throws here and the raw
                            // text is not logged.
                            final SubmitOrderResponse mSubmitOrderResponse = mGson.fromJson(jsonData, new TypeToken<SubmitOrderResponse>(){}.getType());
                            Log.d("App_Response", jsonData);
                            // Any 2xx reply reaches onSuccess with its data, because the body's
                            // own code is not inspected. An empty body (a null parse) or a malformed
                            // one lands in the catch below.
                            mBaseSingleLoadedListener.onSuccess(mSubmitOrderResponse.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception from reading, parsing or the null parse result is
                            // reported with its message, which may itself be null.
                            mBaseSingleLoadedListener.onException(e.getMessage());
                        }
                    }else {
                        mBaseSingleLoadedListener.onError("获取失败");
                        // Only the HTTP status code is logged for a non-2xx reply; the body is
                        // never read on this path.
                        Log.d("App_Response", ""+response.code());
                    }
                }else {
                    // A null response is reported through onException with a fixed text.
                    mBaseSingleLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }
}
