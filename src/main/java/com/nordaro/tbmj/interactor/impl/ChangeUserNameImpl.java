/*
 * Sends a new nickname for a user id to the server on a background thread and reports success or
 * failure to the listener as fixed strings. changeUserName builds the parameter map. sendRequest
 * performs the call through OkHttpUtil, parses the reply into BaseResponse and checks its code.
 * The callbacks run on the worker thread.
 */
package com.nordaro.tbmj.interactor.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.interactor.ChangeUserNameInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

public class ChangeUserNameImpl implements ChangeUserNameInteractor {

    private BaseSingleLoadedListener<String> mBaseSingleLoadedListener;
    private Gson mGson;

    public ChangeUserNameImpl(BaseSingleLoadedListener<String> baseSingleLoadedListener){
        mBaseSingleLoadedListener = baseSingleLoadedListener;
        mGson = new GsonBuilder().serializeNulls().create();
    }

    @Override
    public void changeUserName(int user_id, String user_name) {
        HashMap<String,Object> hashMap = new HashMap<String,Object>();
        // The integer id is boxed as an Integer under the key uid, and the new name goes under
        // nickname.
        hashMap.put("uid",user_id);
        hashMap.put("nickname",user_name);
        sendRequest("/Api/Member/updateNickName",hashMap);
    }

    private void sendRequest(final String url, final HashMap<String,Object> hashMap){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().execGet2(url,hashMap);
                if (response != null){
                    if (response.isSuccessful()){
                        try {
                            String jsonString = response.body().string();
                            BaseResponse mBaseResponse = mGson.fromJson(jsonString, new TypeToken<BaseResponse>() {
                            }.getType());
                            // Only code 200 counts as success; any other code goes to onException
                            // with the same text used for a read failure.
                            if (mBaseResponse.getCode().equals("200")){
                                mBaseSingleLoadedListener.onSuccess("修改成功");
                            }else {
                                mBaseSingleLoadedListener.onException("修改失败");
                            }

                        } catch (IOException e) {
                            // A failure while reading the body is reported with the same fixed
                            // text as a rejected change.
                            e.printStackTrace();
                            mBaseSingleLoadedListener.onException("修改失败");
                        }
                    }else {
                        // A non-2xx status goes to onError instead of onException.
                        mBaseSingleLoadedListener.onError("修改失败");
                    }
                }else {
                    // A null Response, taken as no network, goes to onException.
                    mBaseSingleLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }

}
