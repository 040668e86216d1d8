/*
 * Fetches a page of evaluations for one item on a new background thread per call, parses the body
 * with Gson, and reports to a single-result listener given at construction. getShopDetailData
 * builds the parameter map and passes it to sendRequest, which calls OkHttpUtil.exec and routes
 * the outcome to onSuccess, onError or onException on the worker thread. The single listener
 * receives no tag, so replies from overlapping calls reach it indistinguishably.
 */
package com.nordaro.tbmj.interactor.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmj.interactor.ShopDetailInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.util.HashMap;

public class ShopDetailDataImpl implements ShopDetailInteractor {

    private Gson mGson;
    private int mEvent_Tag;
    /**
     * Given once in the constructor and called from every worker thread this instance starts.
     */
    private BaseSingleLoadedListener<ShopEvaluateEntityResponse> mBaseSingleLoadedListener;

    public ShopDetailDataImpl(BaseSingleLoadedListener<ShopEvaluateEntityResponse> mShopDetailOnLoadedListener) {
        mBaseSingleLoadedListener = mShopDetailOnLoadedListener;
        mGson = new GsonBuilder().create();
    }

    @Override
    public void getShopDetailData(String id,int event_tag,String p,String flag) {
        mEvent_Tag = event_tag;
        HashMap<String,Object> hashMap = new HashMap<>();
        // The item id, page and flag are all passed as strings, exactly as the caller gave them.
        hashMap.put("items_id", id);
        hashMap.put("p", p);
        hashMap.put("flag", flag);
        String url = "/Api/Member/evaluationList";
        sendRequest(url, hashMap);
    }

    private void sendRequest(final String url, final HashMap<String, Object> map) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses exec rather than the execGet2 call of the search and card requests; a null
                // result means no response at all.
                final Response response = OkHttpUtil.getInstance().exec(url, map);
                if(response != null){
                    if(response.isSuccessful()){
                        try {
                            String jsonData = response.body().string();
                            // The parsed object goes to onSuccess with no server-code check. An
                            // empty body parses to null and goes to onError.
                            final ShopEvaluateEntityResponse mShopDetailEntityResponse = mGson.fromJson(jsonData, new TypeToken<ShopEvaluateEntityResponse>(){}.getType());
                            if (mShopDetailEntityResponse != null) {
                                mBaseSingleLoadedListener.onSuccess(mShopDetailEntityResponse);
                            } else {
                                mBaseSingleLoadedListener.onError("获取失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mBaseSingleLoadedListener.onException(e.getMessage());
                            Log.d("ShopDetailDataImpl", e.getMessage());
                        }
                    }else {
                        // A non-2xx status goes to onError with a fixed text; the body is not
                        // read.
                        mBaseSingleLoadedListener.onError("获取失败");
                    }
                }else {
                    // A null response is reported through onException with a fixed text rather
                    // than an exception message.
                    mBaseSingleLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }
}
