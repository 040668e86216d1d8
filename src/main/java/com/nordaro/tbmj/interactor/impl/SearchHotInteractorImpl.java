/*
 * Loads the hot search terms on a new thread and hands their list to a single-result listener.
 * getSearchHotData calls sendRequest with only the endpoint path. sendRequest runs execGet3 with
 * no parameters, parses the body into a SearchHotDataResponse and passes its data list to
 * onSuccess. A null entity or null list, and a non-success HTTP status, go to onError. A null
 * response and read or parse exceptions go to onException. Every callback runs on the worker
 * thread.
 */
package com.nordaro.tbmj.interactor.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.SearchHotDataResponse;
import com.nordaro.tbmj.interactor.SearchHotInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.util.List;

public class SearchHotInteractorImpl implements SearchHotInteractor {
    private BaseSingleLoadedListener<List<String>> mBaseSingleLoadedListener;
    private Gson mGson;

    public SearchHotInteractorImpl(BaseSingleLoadedListener<List<String>> baseSingleLoadedListener) {
        mBaseSingleLoadedListener = baseSingleLoadedListener;
        mGson = new GsonBuilder().create();
    }

    @Override
    public void getSearchHotData() {
        sendRequest("/Api/Index/hotSearch");
    }


    private void sendRequest(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().execGet3(url);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            SearchHotDataResponse mSearchHotDataResponse = mGson.fromJson(result, new TypeToken<SearchHotDataResponse>() {
                            }.getType());
                            // An empty list is non-null, so it still reaches onSuccess. An empty
                            // body parses to a null entity and is reported as an error.
                            if (mSearchHotDataResponse != null && mSearchHotDataResponse.getData() != null){
                                mBaseSingleLoadedListener.onSuccess(mSearchHotDataResponse.getData());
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
