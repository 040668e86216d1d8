/*
 * Loads one page of messages for an alias on a new thread and hands the parsed entity to a
 * multi-result listener along with a caller-supplied tag. getMessageData stores the tag in a
 * field, packs alias, alias_type and page number p into a parameter map and calls sendRequest.
 * sendRequest runs execGet2 and parses the body into a TBMessageResponseEntity. A non-success HTTP
 * status reports through onError. A null response, a failed read, a parse failure or a null entity
 * reports through onException. Every callback runs on the worker thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.TBMessageResponseEntity;
import com.nordaro.tbmj.interactor.MessageInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

public class MessageInteractorImpl implements MessageInteractor {
    private BaseMultiLoadedListener<TBMessageResponseEntity> mBaseMultiLoadedListener;

    private Gson mGson;
    /**
     * getMessageData writes this on the caller's thread, and the worker reads it only after its
     * response arrives. A callback therefore carries the tag of the latest call made by that
     * moment.
     */
    private int mEventTag;

    public MessageInteractorImpl(BaseMultiLoadedListener<TBMessageResponseEntity> baseMultiLoadedListener){
        this.mBaseMultiLoadedListener = baseMultiLoadedListener;
        mGson = new GsonBuilder().create();
    }

    @Override
    public void getMessageData(final String alias, final String alias_type, int event_tag, int p) {
        mEventTag = event_tag;
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("alias", alias);
        mHashMap.put("alias_type", alias_type);
        mHashMap.put("p", p);

        sendRequest("/Api/Index/messages", mHashMap);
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
                            // The raw body is logged before parsing, so even a body that fails to
                            // parse shows up in the log.
                            Log.d("App", result);
                            // No code check is made. Any parsed body goes to onSuccess; an empty
                            // body parses to null and fails.
                            TBMessageResponseEntity mTbMessageResponseEntity = mGson.fromJson(result, new TypeToken<TBMessageResponseEntity>() {
                            }.getType());
                            if (mTbMessageResponseEntity != null) {
                                mBaseMultiLoadedListener.onSuccess(mEventTag, mTbMessageResponseEntity);
                            } else {
                                mBaseMultiLoadedListener.onException("获取失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            mBaseMultiLoadedListener.onException("获取失败");
                        } catch (IllegalStateException | JsonParseException e){
                            e.printStackTrace();
                            mBaseMultiLoadedListener.onException("获取失败");
                        }
                    } else {
                        mBaseMultiLoadedListener.onError("获取失败");
                    }
                } else {
                    mBaseMultiLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }
}
