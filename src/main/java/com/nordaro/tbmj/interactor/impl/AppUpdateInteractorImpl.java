/*
 * Checks the server for app update information on a background thread and reports the outcome to
 * the listener given at construction. checkAppUpdateInfo fixes the request path. sendRequest runs
 * the call through OkHttpUtil on a new thread, parses the body into AppUpdateResponse with the
 * shared Gson, and reports through onSuccess, onError or onException. Those callbacks run on the
 * worker thread, not on the thread that called checkAppUpdateInfo.
 */
package com.nordaro.tbmj.interactor.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.AppUpdateInfoEntity;
import com.nordaro.tbmj.bean.AppUpdateResponse;
import com.nordaro.tbmj.interactor.AppUpdateInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.io.IOException;

public class AppUpdateInteractorImpl implements AppUpdateInteractor{

    private BaseSingleLoadedListener<AppUpdateInfoEntity> mBaseSingleLoadedListener;
    private Gson mGson;

    public AppUpdateInteractorImpl(BaseSingleLoadedListener<AppUpdateInfoEntity> baseSingleLoadedListener){
        this.mBaseSingleLoadedListener = baseSingleLoadedListener;
        mGson = new GsonBuilder().create();
    }

    @Override
    public void checkAppUpdateInfo() {
        // Returns at once; the update info arrives later through the listener.
        sendRequest("/Api/Seller/appCheckforupdates/name/panpanandroiduser");
    }

    private void sendRequest(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null Response is taken as a network failure and goes to onException, while a
                // non-2xx status goes to onError.
                Response response = OkHttpUtil.getInstance().execGet3(url);
                if (response != null){
                    if (response.isSuccessful()){
                        try {
                            // Reading the body can throw IOException, which is passed to
                            // onException with its message.
                            String jsonString = response.body().string();
                            AppUpdateResponse mAppUpdateResponse = mGson.fromJson(jsonString, new TypeToken<AppUpdateResponse>() {
                            }.getType());
                            // A reply that parses but carries no data object counts as a failed
                            // fetch through onError, not as an exception.
                            if (mAppUpdateResponse != null && mAppUpdateResponse.getData() != null){
                                mBaseSingleLoadedListener.onSuccess(mAppUpdateResponse.getData());
                            }else {
                                mBaseSingleLoadedListener.onError("获取失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mBaseSingleLoadedListener.onException(e.getMessage());
                        }
                    }else {
                        mBaseSingleLoadedListener.onError("获取失败");
                    }
                }else {
                    mBaseSingleLoadedListener.onException("网络异常");
                }
            }
        }).start();

    }
}
