/*
 * Sends password-recovery requests: one asks the server for a verification code for a phone
 * number, the other sets a new password using that code and a token. Both calls build a parameter
 * map and pass it to sendRequest, which runs the HTTP call on a new thread and posts either the
 * raw body or an error text to myHandler. The handler parses the body as a BaseResponse and routes
 * it to onSuccess, onError or onException on the handler's own thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.interactor.FindPwdInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class FindPwdInteractorImpl implements FindPwdInteractor{
    private BaseMultiLoadedListener baseMultiLoadedListener;
    private Gson gson;
    public FindPwdInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
        gson = new GsonBuilder().create();
    }

    /**
     * The tag given here comes back as the first argument of onSuccess, so one listener can tell
     * this call apart from updatePwd.
     */
    @Override
    public void sendMsgVer(String mobileNum, int event_Tag) {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("phone",mobileNum);
        sendRequest(event_Tag,"/Api/Member/verificationCode",hashMap);
    }

    /**
     * The arguments are renamed to the server's field names: mobile is sent as username, the code
     * as captcha and newPwd as password.
     */
    @Override
    public void updatePwd(String mobile, String vertification, String token, String newPwd,int event_Tag) {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("username",mobile);
        hashMap.put("password",newPwd);
        hashMap.put("captcha",vertification);
        hashMap.put("token",token);
        sendRequest(event_Tag,"/Api/Member/findPassword",hashMap);
    }

    private void sendRequest(int event_Tag,String url,HashMap<String,Object> hashMap){
        // The message is taken on the caller's thread and the tag is stamped in arg1 up front, so
        // the worker only fills what and obj. A what of 1 carries a response body and 2 carries an
        // error text.
        final Message message = myHandler.obtainMessage();
        message.arg1 = event_Tag;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().exec(url,hashMap);
                if (response != null){
                    if (response.isSuccessful()){
                        try {
                            String result = response.body().string();
                            message.what = 1;
                            message.obj = result;
                            myHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            message.what = 2;
                            message.obj = "Unexpected code " + e.getMessage();
                            myHandler.sendMessage(message);
                        }
                    }else{
                        message.what = 2;
                        message.obj = "Unexpected code " + response;
                        myHandler.sendMessage(message);
                    }
                }else{
                    message.what = 2;
                    message.obj = "请检查网络设置 ";
                    myHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * This handler is built by a field initializer, so it binds to the looper of the thread that
     * constructs the interactor, and every listener call runs there.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Type type = new TypeToken<BaseResponse>(){}.getType();
                    BaseResponse baseResponse;
                    try {
                        // Invalid JSON is caught and treated like an empty body. For example, an
                        // empty string makes fromJson return null, and either case ends in
                        // onException with the raw body appended.
                        baseResponse = gson.fromJson(msg.obj.toString(),type);
                    } catch (JsonSyntaxException e) {
                        baseResponse = null;
                    }
                    if (baseResponse == null){
                        baseMultiLoadedListener.onException("Unexpected code " + msg.obj);
                    }else if ("200".equals(baseResponse.getCode())){
                        baseMultiLoadedListener.onSuccess(msg.arg1,baseResponse);
                    }else{
                        baseMultiLoadedListener.onError(baseResponse.getMessage());
                    }
                    break;

                case 2:
                    baseMultiLoadedListener.onException(msg.obj.toString());
                    break;
            }
        }
    };
}
