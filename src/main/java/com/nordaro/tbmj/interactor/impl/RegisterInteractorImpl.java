/*
 * Requests SMS verification codes and registers accounts, reporting each result to a multi-result
 * listener with the caller's tag. sendMsgVerification and registerClient build their parameter
 * maps and call sendRequest. sendRequest runs exec on a new thread and posts either the raw body
 * (what 1) or an error text (what 2) through myHandler. Parsing into BaseResponse and every
 * listener callback then happen on the handler's thread, not the worker. A server code of "200" is
 * the only success. Other server codes go to onError, while transport, read and parse failures go
 * to onException.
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
import com.nordaro.tbmj.interactor.RegisterInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

public class RegisterInteractorImpl implements RegisterInteractor {
    /**
     * This is a raw type, so onSuccess receives a BaseResponse for both requests; the tag passed
     * in is the only argument that differs between them.
     */
    private BaseMultiLoadedListener baseMultiLoadedListener;
    private Gson gson;

    public RegisterInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
        gson = new GsonBuilder().create();
    }

    @Override
    public void sendMsgVerification(String mobileNum, int event_Tag) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", mobileNum);
        // Only the phone number is sent. The reply comes back through the handler carrying this
        // tag.
        sendRequest(event_Tag, "/Api/Member/verificationCode", hashMap);
    }

    @Override
    public void registerClient(String mobileNum, String Vertification, String pwd, String lbsx, String lbsy, int event_Tag, String token) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("captcha", Vertification);
        hashMap.put("username", mobileNum);
        hashMap.put("password", pwd);
        hashMap.put("lbsx", lbsx);
        hashMap.put("lbsy", lbsy);
        hashMap.put("token", token);
        sendRequest(event_Tag, "/Api/Member/register", hashMap);
    }

    @Override
    public void showAgreement(int event_Tag) {
    }
    /**
     * event_Tag comes back unchanged only in onSuccess; the listener gets no tag with onError or
     * onException.
     */
    private void sendRequest(final int event_Tag, final String url, final HashMap<String, Object> hashMap) {
        // Each request takes a message of its own, which carries its tag back to the handler thread.
        final Message message = myHandler.obtainMessage();
        message.arg1 = event_Tag;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().exec(url, hashMap);
                if (response != null) {
                    if (response.isSuccessful()) {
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
                    } else {
                        message.what = 2;
                        // This message carries the Response's string form and reaches the listener
                        // through onException, not onError.
                        message.obj = "Unexpected code " + response;
                        myHandler.sendMessage(message);
                    }
                } else {
                    message.what = 2;
                    message.obj = "网络异常";
                    myHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * The Handler is created as the interactor is constructed, with no explicit Looper, so it
     * binds to the constructing thread's looper, which must exist. It is initialized before any
     * method can call sendRequest.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BaseResponse baseResponse;
                    try {
                        baseResponse = gson.fromJson(msg.obj.toString(), new TypeToken<BaseResponse>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        baseResponse = null;
                    }
                    // A body that fails to parse, or an empty body (null result), goes to onException.
                    // Only a code of "200" counts as success; other codes go to onError with the
                    // server message.
                    if (baseResponse == null) {
                        baseMultiLoadedListener.onException("Unexpected code " + msg.obj);
                    } else if ("200".equals(baseResponse.getCode())) {
                        baseMultiLoadedListener.onSuccess(msg.arg1, baseResponse);
                    } else {
                        baseMultiLoadedListener.onError(baseResponse.getMessage());
                    }
                    break;
                // This carries the transport or read failure text that sendRequest built on the
                // worker thread.
                case 2:
                    baseMultiLoadedListener.onException(msg.obj.toString());
                    break;
            }
        }
    };
}
