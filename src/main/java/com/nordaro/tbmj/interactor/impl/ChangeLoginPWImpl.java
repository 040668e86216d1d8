/*
 * Asks the server to change a user's login password and reports the result to the listener as a
 * fixed user-facing message. changeLoginPW puts the user id and both passwords into a map.
 * sendRequest sends the map through OkHttpUtil's exec on a new thread, parses the reply into
 * BaseResponse, and maps the server code to a callback. The callbacks run on that worker thread.
 */
package com.nordaro.tbmj.interactor.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.interactor.ChangeLoginPWInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.util.HashMap;

public class ChangeLoginPWImpl implements ChangeLoginPWInteractor {

    private BaseSingleLoadedListener<String> mBaseSingleLoadedListener;
    private Gson mGson;

    public ChangeLoginPWImpl(BaseSingleLoadedListener<String> baseSingleLoadedListener){
        mBaseSingleLoadedListener = baseSingleLoadedListener;
        // serializeNulls only affects writing JSON; this class uses Gson only to read.
        mGson = new GsonBuilder().serializeNulls().create();
    }

    @Override
    public void changeLoginPW(int uid, String old_pw, String new_pw) {
        HashMap<String,Object> hashMap = new HashMap<String,Object>();
        hashMap.put("uid", uid);
        hashMap.put("oldpassword", old_pw);
        hashMap.put("newpassword", new_pw);
        sendRequest("/Api/Member/modifyPassword",hashMap);
    }

    private void sendRequest(final String url, final HashMap<String,Object> hashMap){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null Response is reported as a network exception rather than through onError.
                Response response = OkHttpUtil.getInstance().exec(url,hashMap);
                if (response != null){
                    if (response.isSuccessful()){
                        try {
                            String jsonString = response.body().string();
                            BaseResponse mBaseResponse = mGson.fromJson(jsonString, new TypeToken<BaseResponse>() {
                            }.getType());
                            // Code 200 means success and 405 means the old password was wrong. Any
                            // other code goes to onException with a generic failure text, and so
                            // does a missing code, whose null dereference the catch below handles.
                            if (mBaseResponse.getCode().equals("200")){
                                mBaseSingleLoadedListener.onSuccess("修改成功");
                            }else if (mBaseResponse.getCode().equals("405")){
                                mBaseSingleLoadedListener.onException("原密码错误");
                            }else {
                                mBaseSingleLoadedListener.onException("修改失败");
                            }

                        } catch (Exception e) {
                            // Catches every exception from reading or parsing, so a malformed body
                            // also yields the generic failure message.
                            e.printStackTrace();
                            mBaseSingleLoadedListener.onException("修改失败");
                        }
                    }else {
                        // A non-2xx HTTP status goes to onError, while rejected changes use
                        // onException.
                        mBaseSingleLoadedListener.onError("修改失败");
                    }
                }else {
                    mBaseSingleLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }
}
