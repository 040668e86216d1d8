/*
 * Fetches paged listings from the threeMissingOne endpoint for a city, and reads or writes the
 * saved location through SaveGetInformationsUtil. getGapOfTeamData sends city, page and filter
 * through sendRequest, which does the HTTP call, the parsing and the dispatch all on a new thread.
 * Listener callbacks for that request therefore arrive off the caller's thread. The location
 * methods run synchronously on the caller's thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.bean.GapOfTeamResponse;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.interactor.GapOfTeamInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GapOfTeamInteractorImpl implements GapOfTeamInteractor{
    private BaseMultiLoadedListener baseMultiLoadedListener;
    private Gson gson;
    private int event_Tag;
    private Message message;
    public GapOfTeamInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
        gson = new GsonBuilder().create();
    }

    @Override
    public void getGapOfTeamData(int event_Tag, String lbsx, String lbsy, String city, int currentPage, String filter) {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("city",city);
        hashMap.put("p",currentPage);
        hashMap.put("filter",filter);
        sendRequest(event_Tag,"/Api/Index/threeMissingOne",hashMap);
    }

    /**
     * Reports the stored location straight away through onSuccess under the given tag, with no
     * request made.
     */
    @Override
    public void getLocationEntity(int event_Tag,Context context) {
        baseMultiLoadedListener.onSuccess(event_Tag,SaveGetInformationsUtil.getLocation(context));
    }

    @Override
    public void saveLocationEntity(Context context, LocationEntity locationEntity) {
        SaveGetInformationsUtil.saveLocation(context,locationEntity);
    }

    private void sendRequest(final int event_Tag, final String url, final HashMap<String, Object> hashMap){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // There is no handler in this class, so every outcome below reaches the listener
                // from this worker thread.
                Response response = OkHttpUtil.getInstance().execGet2(url,hashMap);
                if (response != null){
                    if (response.isSuccessful()){
                        try {
                            String responseBody = response.body().string();
                            Type type = new TypeToken<GapOfTeamResponse>(){}.getType();
                            GapOfTeamResponse baseResponse = gson.fromJson(responseBody,type);
                            // Only code "200" reaches onSuccess. Any failure while reading or
                            // parsing lands in the catch and becomes onException, including a null
                            // parse result whose getCode call throws.
                            if ("200".equals(baseResponse.getCode())){
                                baseMultiLoadedListener.onSuccess(event_Tag,baseResponse);
                            }else{
                                baseMultiLoadedListener.onError(baseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseMultiLoadedListener.onException("Unexpected code " + e.getMessage());
                        }
                    }else{
                        baseMultiLoadedListener.onException("Unexpected code " + response);
                    }
                }else{
                    // A null response means no network result came back; the text reads "network
                    // error".
                    baseMultiLoadedListener.onException("网络异常");
                }
            }
        }).start();
    }
}
