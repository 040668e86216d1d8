/*
 * Logs a user in with a phone number and password, then records the session. login sends the
 * credentials from a new thread and posts the raw body or an error text to a Handler created in
 * the same call. On code "200" the handler stores the account, password and user JSON in the
 * application object. It also writes the account, user JSON and a few data fields to the userInfo
 * preferences, posts a login-success event on EventBus, and then calls onSuccess. Other outcomes
 * go to onError or onException.
 */
package com.nordaro.tbmj.interactor.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.github.obsessive.library.eventbus.EventCenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.TbMahjongApplication;
import com.nordaro.tbmj.bean.BaseResponse;
import com.nordaro.tbmj.common.Constants;
import com.nordaro.tbmj.interactor.LoginInteractor;
import com.nordaro.tbmj.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginImpl implements LoginInteractor{
    private BaseSingleLoadedListener<BaseResponse> baseSingleLoadedListener;
    private Gson gson;
    private Handler myHandler;
    private Context context;
    public LoginImpl(BaseSingleLoadedListener<BaseResponse> baseSingleLoadedListener,Context context) {
        this.baseSingleLoadedListener = baseSingleLoadedListener;
        gson = new GsonBuilder().serializeNulls().create();
        this.context = context;
    }

    /**
     * Must be called on a thread with a Looper, because the Handler created below binds to the
     * calling thread; the listener is also called on that thread.
     */
    @Override
    public void login(final String mobileNum, final String pwd) {
        final HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("username",mobileNum);
        hashMap.put("password",pwd);
        // A what of 1 carries the response body and 2 carries an error text; the worker fills one
        // pair and sends the message once.
        final Message message = new Message();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                Response response = OkHttpUtil.getInstance().exec("/Api/Member/login",hashMap);
                if (response != null){
                    if (response.isSuccessful()){
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            message.what = 2;
                            message.obj = "Unexpected code " + e.getMessage();
                            myHandler.sendMessage(message);
                            // Returning here keeps the success branch below from overwriting the
                            // message and sending it a second time.
                            return;
                        }
                        message.what = 1;
                        message.obj = result;
                        myHandler.sendMessage(message);
                    }else{
                        message.what = 2;
                        message.obj = "Unexpected code " + response;
                        myHandler.sendMessage(message);
                    }
                }else{
                    message.what = 2;
                    message.obj = "请检查网络连接";
                    myHandler.sendMessage(message);
                }
            }
        });
        // Assigned before worker.start(), so myHandler is already set when the worker sends. Each
        // login call replaces it with a new handler.
        myHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                        case 1:
                            Type type = new TypeToken<BaseResponse>(){}.getType();
                            BaseResponse baseResponse;
                            try {
                                baseResponse = gson.fromJson(msg.obj.toString(),type);
                            } catch (JsonSyntaxException e) {
                                baseResponse = null;
                            }
                            if (baseResponse == null){
                                baseSingleLoadedListener.onException("Unexpected code " + msg.obj);
                            }else if ("200".equals(baseResponse.getCode())){
                                ((TbMahjongApplication)context.getApplicationContext()).setAccount(mobileNum);
                                ((TbMahjongApplication)context.getApplicationContext()).setPwd(pwd);
                                ((TbMahjongApplication)context.getApplicationContext()).setUserInfo(msg.obj.toString());
                                // The password is kept in the application object but removed from
                                // preferences, so only the account and profile data remain in
                                // storage.
                                SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo",context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("account",mobileNum);
                                editor.remove("pwd");
                                editor.putString("userInfo",msg.obj.toString());
                                JSONObject jsonObject = null;
                                try {
                                    // If data or any of its three fields is missing, the
                                    // JSONException skips the remaining puts. The values already
                                    // put, along with account and userInfo, are still committed
                                    // below.
                                    jsonObject = (JSONObject) new JSONObject(msg.obj.toString()).get("data");
                                    editor.putString("nickname",jsonObject.getString("nickname"));
                                    editor.putString("username",jsonObject.getString("username"));
                                    editor.putString("uid",jsonObject.getString("uid"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                editor.commit();
                                // The event is posted before onSuccess, so subscribers learn of
                                // the login before this call's listener does.
                                EventCenter<String> eventCenter = new EventCenter<String>(Constants.EVENT_LOGINSUCCESS);
                                EventBus.getDefault().post(eventCenter);
                                baseSingleLoadedListener.onSuccess(baseResponse);
                            }else{
                                // Any code other than "200", including a missing one, goes to
                                // onError with the server's message.
                                baseSingleLoadedListener.onError(baseResponse.getMessage());
                            }
                        break;

                    case 2:
                        baseSingleLoadedListener.onException(msg.obj.toString());
                        break;
                }
            }
        };
        worker.start();
    }
}
