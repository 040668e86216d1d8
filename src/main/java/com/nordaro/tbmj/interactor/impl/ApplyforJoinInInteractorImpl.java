/*
 * Submits a join application for a member and an order to the server and hands the decoded reply
 * to the listener given at construction. appforjoinin builds the parameter map. sendRequest
 * performs the call through OkHttpUtil on a new thread and routes the outcome to onSuccess,
 * onError or onException. The callbacks therefore run on that worker thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.interactor.ApplyforJoinInInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

public class ApplyforJoinInInteractorImpl implements ApplyforJoinInInteractor {

    private BaseSingleLoadedListener<BaseResponse> mBaseSingleLoadedListener;
    private Gson mGson;

    public ApplyforJoinInInteractorImpl(BaseSingleLoadedListener<BaseResponse> baseResponseLoadedListener){
        mBaseSingleLoadedListener = baseResponseLoadedListener;
        mGson = new GsonBuilder().create();
    }

    @Override
    public void appforjoinin(String member_id,String id) {
        // The value passed as id is sent under the key order_id.
        HashMap<String,Object> mHashMap = new HashMap<String,Object>();
        mHashMap.put("member_id",member_id);
        mHashMap.put("order_id",id);
        sendRequest("/Api/Member/addApply",mHashMap);
    }

    private void sendRequest(final String url,final HashMap<String,Object> hashMap){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().execGet2(url,hashMap);
                if (response != null){
                    if (response.isSuccessful()){
                        try {
                            String jsonString = response.body().string();
                            // The whole BaseResponse goes to onSuccess whatever its code, so the
                            // listener has to check the server's status itself.
                            BaseResponse mBaseResponse = mGson.fromJson(jsonString, new TypeToken<BaseResponse>() {
                            }.getType());
                            Log.d("App",jsonString);
                            mBaseSingleLoadedListener.onSuccess(mBaseResponse);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mBaseSingleLoadedListener.onException(e.getMessage());
                        }catch (IllegalStateException e){
                            e.printStackTrace();
                            mBaseSingleLoadedListener.onException("数据异常");
                        }
                    }else {
                        // The HTTP status code is prefixed to the fixed failure text; a 404, for
                        // example, gives "404" followed by that text.
                        mBaseSingleLoadedListener.onError(response.code()+"获取失败");
                    }
                }else {
                    mBaseSingleLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }
}
