/*
 * Loads a page of cards from the createCards endpoint for a location, city and filter, and also
 * reads and writes the saved location through SaveGetInformationsUtil. Each request runs on its
 * own new thread, but the worker only packs the raw body or an error text into a Message; parsing
 * and every network callback happen in handleMessage on the Handler's thread. The Handler is built
 * with the no-argument constructor when the instance is created, so construction must happen on a
 * thread with a Looper, usually the main thread. The location methods are synchronous and report
 * on the caller's thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskResponse;
import com.nordaro.tbmj.interactor.SendDeskInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

import java.io.IOException;
import java.util.HashMap;

public class SendDeskInteractorImpl implements SendDeskInteractor{

    /**
     * Raw type, so onSuccess accepts both a SendDeskResponse and the stored location object, told
     * apart by tag.
     */
    private BaseMultiLoadedListener baseMultiLoadedListener;

    private Gson gson;

    public SendDeskInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
        gson = new GsonBuilder().create();
    }

    // what == 1: response body to parse, what == 2: error text
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reached on the Looper thread the Handler was created on, so all listener calls below
            // happen there.
            switch (msg.what){
                case 1:{
                    try{
                        String json = msg.obj.toString();
                        // An empty body parses to null, so getCode then throws and the catch
                        // reports it through onError.
                        SendDeskResponse baseResponse = gson.fromJson(json,
                                new TypeToken<SendDeskResponse>() {
                                }.getType());
                        // Success is decided by the body's code field being the string "200", not
                        // by the HTTP status; any other code, including a missing one, goes to
                        // onError with the server's message.
                        if("200".equals(baseResponse.getCode())){
                            // arg1 carries the tag set in sendRequest before the worker started.
                            baseMultiLoadedListener.onSuccess(msg.arg1, baseResponse);
                        }else {
                            baseMultiLoadedListener.onError(baseResponse.getMessage());
                        }

                    }catch (Exception e){
                        // Parse failures go to onError, not onException, so the listener sees them
                        // like a rejection from the server.
                        baseMultiLoadedListener.onError(e.getMessage());
                    }
                    break;
                }
                case 2:{
                    // Transport failures arrive here: a body that could not be read, a non-2xx
                    // status, or a null response.
                    baseMultiLoadedListener.onException(msg.obj.toString());
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void sendRequest(final int event_Tag ,final String url, final HashMap<String, Object> hashMap){
        // Each request obtains a message of its own on the calling thread; the worker fills it in
        // and every path sends it exactly once.
        final Message message = myHandler.obtainMessage();
        // The tag travels in the message, so handleMessage hands each reply back under its own
        // request's tag.
        message.arg1 = event_Tag;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response repons = OkHttpUtil.getInstance().execGet2(url, hashMap);
                if(repons != null){
                    if(repons.isSuccessful()){
                        try {
                            // The body is read on the worker because string() does blocking I/O;
                            // only the text crosses to the Handler.
                            String jsonData = repons.body().string();
                            message.what = 1;
                            message.obj = jsonData;
                            myHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            message.what = 2;
                            message.obj = "Unexpected code " + e.getMessage();
                            myHandler.sendMessage(message);
                        }
                    }else {
                        message.what = 2;
                        // Appends the Response's own string form, so the status detail reaches the
                        // listener as text.
                        message.obj = "Unexpected code " + repons;
                        myHandler.sendMessage(message);
                    }
                }else{
                    message.what = 2;
                    message.obj = "网络异常";
                    myHandler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void getSendDeskData(int event_Tag, String lbsx, String lbsy, int currentPage, String city, String filter) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("lbsx", lbsx);
        hashMap.put("lbsy", lbsy);
        // The page goes in as an int, unlike the string page of the search request; the map holds
        // Objects, so OkHttpUtil receives either form.
        hashMap.put("p", currentPage);
        hashMap.put("filter", filter);
        hashMap.put("city", city);
        String url = "/Api/Index/createCards";
        sendRequest(event_Tag, url, hashMap);
    }

    /**
     * 从本地获取所在位置
     * @param event_Tag
     */
    @Override
    public void getLocationEntity(int event_Tag, Context context) {
        // No network call and no Handler hop: the stored location is passed straight to onSuccess
        // on the caller's thread under the given tag.
        baseMultiLoadedListener.onSuccess(event_Tag, SaveGetInformationsUtil.getLocation(context));
    }

    @Override
    public void saveLocationEntity(Context context, LocationEntity mLocationEntity) {
        // Persisted through SaveGetInformationsUtil; no listener callback follows.
        SaveGetInformationsUtil.saveLocation(context,mLocationEntity);
    }
}
