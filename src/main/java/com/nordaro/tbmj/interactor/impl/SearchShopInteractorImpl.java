/*
 * Fetches one page of shop search results from a GET endpoint on a background thread and reports
 * the parsed result through a multi-event listener. getSearchShopData builds the query map and
 * hands it to sendRequest, which starts a fresh thread per call, runs the request through the
 * shared OkHttpUtil instance, and routes the outcome to onSuccess, onError or onException. The
 * multi listener is supplied by setter, not by the constructor, so setBaseMultiLoadedListener has
 * to be called before any request. Every callback runs on the worker thread, not on the caller's
 * thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.SearchShopDataResponse;
import com.nordaro.tbmj.interactor.SearchShopInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class SearchShopInteractorImpl implements SearchShopInteractor {
    /**
     * Built once in the constructor and shared by every worker thread this instance starts.
     */
    private Gson mGson;
    /**
     * Receives every outcome of sendRequest, on whichever worker thread produced it.
     */
    private BaseMultiLoadedListener<SearchShopDataResponse> mBaseMultiLoadedListener;
    private BaseSingleLoadedListener<List<String>> mBaseSingleLoadedListener;

    public void setBaseMultiLoadedListener(BaseMultiLoadedListener<SearchShopDataResponse> baseMultiLoadedListener) {
        mBaseMultiLoadedListener = baseMultiLoadedListener;
    }

    public void setBaseSingleLoadedListener(BaseSingleLoadedListener<List<String>> baseSingleLoadedListener) {
        this.mBaseSingleLoadedListener = baseSingleLoadedListener;
    }

    public SearchShopInteractorImpl() {
        mGson = new GsonBuilder().create();
    }

    @Override
    public void getSearchShopData(String search_key, String city,String page_number, final int event_tag) {
        // The map values are passed as given; the page number stays a string here.
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("keywords", search_key);
        hashMap.put("city", city);
        hashMap.put("p", page_number);
        // A relative path, handed to OkHttpUtil together with the parameter map.
        String url = "/Api/Index/search";
        // Each request's worker reports its page under this request's own tag.
        sendRequest(url, hashMap, event_tag);
    }

    private void sendRequest(final String url, final HashMap<String,Object> hashMap, final int event_tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the GET returns; a null result is treated below
                // as a network failure.
                final Response response = OkHttpUtil.getInstance().execGet2(url, hashMap);
                if(response != null){
                    if(response.isSuccessful()){
                        try {
                            // string() reads the whole body; an IOException while reading goes to
                            // onException with its message.
                            String jsonData = response.body().string();
                            SearchShopDataResponse mSearchShopDataResponse = mGson.fromJson(jsonData, new TypeToken<SearchShopDataResponse>(){}.getType());
                            // Success needs both a parsed object and a non-null getData(); an
                            // empty body parses to null and so counts as a failure.
                            if(mSearchShopDataResponse != null && mSearchShopDataResponse.getData() != null){
                                mBaseMultiLoadedListener.onSuccess(event_tag, mSearchShopDataResponse);
                                Log.d("ShopDetailDataImpl", event_tag +" TAG  "+mSearchShopDataResponse.toString());
                            }else {
                                mBaseMultiLoadedListener.onError("获取失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mBaseMultiLoadedListener.onException(e.getMessage());
                            Log.d("ShopDetailDataImpl", e.getMessage());
                        } catch (JsonParseException e) {
                            // A body that is not the expected JSON fails like one without data.
                            mBaseMultiLoadedListener.onError("获取失败");
                        }
                    }else {
                        // A non-2xx status is reported with the same fixed failure text as a reply
                        // without data, through onError rather than onException.
                        mBaseMultiLoadedListener.onError("获取失败");
                    }
                }else {
                    // A null response from execGet2 is reported through onException with a fixed
                    // text, since there is no exception message to pass on.
                    mBaseMultiLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }
}
