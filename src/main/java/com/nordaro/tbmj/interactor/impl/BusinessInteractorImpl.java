/*
 * Loads a paged, filtered list of stores near a coordinate, and reads or writes the saved
 * location. Results go to a multi-event listener keyed by an event tag. getBusinessData packs the
 * query into a map, and sendRequest fetches it on a worker thread. The worker only collects the
 * raw body or an error text and posts it to myHandler, which parses the JSON and calls the
 * listener. The Handler is built with the no-argument constructor, so it binds to the looper of
 * the thread that constructs this object, and listener calls for network results run on that
 * thread. The location methods run synchronously on the caller's thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.BusinessResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.interactor.BusinessInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

import java.io.IOException;
import java.util.HashMap;

public class BusinessInteractorImpl implements BusinessInteractor{

    /**
     * Raw type, so any object can be passed to onSuccess; the saved location and a
     * BusinessResponse both go through it, told apart by event tag.
     */
    private BaseMultiLoadedListener baseMultiLoadedListener;

    private Gson gson;

    public BusinessInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener){
        this.baseMultiLoadedListener = baseMultiLoadedListener;
        gson = new GsonBuilder().create();
    }

    @Override
    public void getLocationEntity(int event_tag,Context context) {
        // Answers synchronously: the saved location reaches onSuccess under the caller's tag
        // before this method returns.
        baseMultiLoadedListener.onSuccess(event_tag, SaveGetInformationsUtil.getLocation(context));
    }

    @Override
    public void saveLocationEntity(Context context,LocationEntity locationEntity) {
        SaveGetInformationsUtil.saveLocation(context,locationEntity);
    }

    @Override
    public void getBusinessData(int event_Tag, String lbsx, String lbsy, String city,int currentPage,String filter) {
        HashMap<String,Object> hashMap = new HashMap<String,Object>();
        hashMap.put("lbsx",lbsx);
        hashMap.put("lbsy",lbsy);
        // currentPage is boxed as an Integer under key p; the other values are strings.
        hashMap.put("p",currentPage);
        hashMap.put("filter",filter);
        hashMap.put("city",city);
        sendRequest(event_Tag,"/Api/Index/storeList",hashMap);
    }

    /**
     * Receives messages from sendRequest's workers. what 1 carries a raw JSON body to parse, and
     * what 2 carries a ready error text for onException; arg1 holds the event tag. Any other what
     * value is ignored.
     */
    private Handler myHandler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    try {
                        // Parsing runs on the handler's thread, not the worker's; any exception
                        // here, including one from a null parse result, reaches onError through
                        // the catch below.
                        BusinessResponse baseResponse = gson.fromJson(msg.obj.toString(), new TypeToken<BusinessResponse>() {
                        }.getType());
                        // The server signals success with the string code "200". Any other code is
                        // passed on through onError with the server's message, and a body that is
                        // not the expected JSON through onError with the parse failure.
                        if ("200".equals(baseResponse.getCode())) {
                            baseMultiLoadedListener.onSuccess(msg.arg1, baseResponse);
                        } else {
                            baseMultiLoadedListener.onError(baseResponse.getMessage());
                        }
                    } catch (Exception e) {
                        baseMultiLoadedListener.onError(e.getMessage());
                    }
                    break;
                }
                case 2: {
                    // Network and HTTP failures arrive already formatted by the worker and go to
                    // onException, unlike parse and server-code failures, which use onError.
                    baseMultiLoadedListener.onException(msg.obj.toString());
                    break;
                }
            }
        }
    };

    private void sendRequest(int event_tag, final String url, final HashMap<String,Object> hashMap) {
        // Each request takes a message of its own from the handler before the thread starts, and
        // every path below sends it exactly once.
        final Message message = myHandler.obtainMessage();
        // Carried in the message so handleMessage hands each result back with its own request's tag.
        message.arg1 = event_tag;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().execGet2(url,hashMap);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String jsonString = response.body().string();
                            // what = 1 tells handleMessage that obj is a raw body to parse.
                            message.what = 1;
                            message.obj = jsonString;
                            myHandler.sendMessage(message);

                        } catch (IOException e) {
                            e.printStackTrace();
                            message.what = 2;
                            message.obj = "Unexpected code " + e.getMessage();
                            myHandler.sendMessage(message);
                        }
                    } else {
                        message.what = 2;
                        // The Response's own toString is appended, so the text includes the status
                        // code along with the request details.
                        message.obj = "Unexpected code " + response;
                        myHandler.sendMessage(message);
                    }
                } else {
                    // A null Response means the call produced nothing, and it is reported with a
                    // fixed network hint instead of a status.
                    message.what = 2;
                    message.obj = "请检查网络设置 ";
                    myHandler.sendMessage(message);
                }
            }
        }).start();
    }
}
