/*
 * Builds the home screen from a fixed menu made locally plus home data fetched in two chained
 * requests, whose results are merged into one response object. getHomeData saves a second
 * parameter set in nearlyHashMap and requests /Api/Index/index. When that succeeds, the handler
 * keeps the parsed response, fires the createCards request with the saved parameters, and reports
 * the first result. When the second reply arrives, its items and more flag are written into the
 * kept response, which is reported again under the same tag. A successful load therefore gives the
 * listener two onSuccess calls. Requests run on new threads, while parsing and callbacks run on
 * myHandler's thread.
 */
package com.nordaro.tbmj.interactor.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmj.R;
import com.nordaro.tbmj.bean.HomeAllDatasResponse;
import com.nordaro.tbmj.bean.HomeEntity;
import com.nordaro.tbmj.bean.HomeMenuEntity;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.SendDeskResponse;
import com.nordaro.tbmj.interactor.HomeInteractor;
import com.nordaro.tbmj.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmj.utils.OkHttpUtil;
import com.nordaro.tbmj.utils.SaveGetInformationsUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeInteractorImpl implements HomeInteractor{
    private BaseMultiLoadedListener baseMultiLoadedListener;
    private HomeEntity homeEntity;
    private List<HomeMenuEntity> homeMenuEntities;
    private String[] menuItemNames = {"我的预约","发起牌桌","三缺一","附近牌友","最新赛事","钱包账户","我的积分","呼叫服务"};
    private int[] menuItemRes = {R.drawable.bt_home_01,R.drawable.bt_home_02,R.drawable.bt_home_03,R.drawable.bt_home_04,
    R.drawable.bt_home_05,R.drawable.bt_home_06,R.drawable.bt_home_07,R.drawable.bt_home_08};
    private Gson gson;
    /**
     * Holds the parameters for the follow-up createCards request. getHomeData saves them, they are
     * read only after the first reply succeeds, and a later getHomeData call replaces them.
     */
    private HashMap<String,Object> nearlyHashMap;

    /**
     * Holds the last successful index response. The createCards reply is merged into this object,
     * so it must be set before that reply is handled.
     */
    private HomeAllDatasResponse homeAllDatasResponse = null;
    public HomeInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
        gson = new GsonBuilder().create();
    }

    @Override
    public void getMenuItem(int event_Tag) {
        homeEntity = new HomeEntity();
        homeMenuEntities = new ArrayList<>();
        // Names and icons are paired by index, so the two arrays must stay the same length. The
        // loop follows menuItemNames, so a name with no matching icon would throw.
        for (int i=0;i<menuItemNames.length;i++){
            HomeMenuEntity homeMenuEntity = new HomeMenuEntity(menuItemRes[i],menuItemNames[i]);
            homeMenuEntities.add(homeMenuEntity);
        }
        homeEntity.setHomeMenuEntities(homeMenuEntities);
        baseMultiLoadedListener.onSuccess(event_Tag,homeEntity);
    }

    @Override
    public void getHomeData(int event_Tag,String lbsx, String lbsy, String uid,String city,int currentPage,String filter) {
        // The two maps differ in their keys. The index request sends uid but no city or filter,
        // while the follow-up sends city and filter but no uid.
        nearlyHashMap = new HashMap<>();
        nearlyHashMap.put("lbsx",lbsx);
        nearlyHashMap.put("lbsy",lbsy);
        nearlyHashMap.put("city",city);
        nearlyHashMap.put("p", currentPage);
        nearlyHashMap.put("filter", filter);
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("lbsx",lbsx);
        hashMap.put("lbsy",lbsy);
        hashMap.put("uid",uid);
        hashMap.put("p",currentPage);
        sendRequest(event_Tag,"/Api/Index/index",hashMap);
    }

    @Override
    public void saveLocationCityEntity(Context context, LocationEntity locationEntity) {
        SaveGetInformationsUtil.saveLocation(context,locationEntity);
    }

    private void getNearlyData(int event_Tag,HashMap<String,Object> hashMap){
        sendRequest(event_Tag,"/Api/Index/createCards",hashMap);
    }

    private void sendRequest(final int event_Tag, final String url, final HashMap<String, Object> hashMap){
        // Each request takes its own message, which carries its tag, and its own what.
        final Message message = myHandler.obtainMessage();
        message.arg1 = event_Tag;
        final int what;
        // The map's keys decide how the reply is parsed. A map with a filter key, even one holding
        // null, is treated as the createCards reply (what 3), and any other map as the index reply
        // (what 1). For example, getHomeData's own map has no filter key, so its reply goes as 1.
        if (hashMap.containsKey("filter")){
            what = 3;
        }else{
            what = 1;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().execGet2(url,hashMap);
                if (response != null){
                    if (response.isSuccessful()){
                        try {
                            String result = response.body().string();
                            message.what =what;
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

    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    try {
                        Type type = new TypeToken<HomeAllDatasResponse>() {
                        }.getType();
                        HomeAllDatasResponse baseResponse = gson.fromJson(msg.obj.toString(), type);
                        if ("200".equals(baseResponse.getCode())) {
                            // The first report always carries more as "0"; the createCards reply
                            // later overwrites it with the server's value.
                            baseResponse.setMore("0");
                            homeAllDatasResponse = baseResponse;
                            // The follow-up request starts before the listener is told, so it is
                            // already running when onSuccess sees the index data.
                            getNearlyData(msg.arg1,nearlyHashMap);
                            baseMultiLoadedListener.onSuccess(msg.arg1, baseResponse);
                        } else {
                            baseMultiLoadedListener.onError(baseResponse.getMessage());
                        }
                    }catch (Exception e){
                        // In this branch, parse failures and non-200 codes both go to onError, not
                        // onException.
                        baseMultiLoadedListener.onError(e.getMessage());
                    }
                    break;

                case 2:
                    baseMultiLoadedListener.onException(msg.obj.toString());

                    break;
                case 3:
                    try {
                        Type type = new TypeToken<SendDeskResponse>(){}.getType();
                        SendDeskResponse sendDeskResponse = gson.fromJson(msg.obj.toString(),type);
                        if ("200".equals(sendDeskResponse.getCode())){
                            // If no index response has been kept, a successful createCards reply
                            // is dropped with no callback at all.
                            if (homeAllDatasResponse != null){
                                homeAllDatasResponse.setMore(sendDeskResponse.getMore());
                                homeAllDatasResponse.getData().setItems(sendDeskResponse.getData());
                                baseMultiLoadedListener.onSuccess(msg.arg1,homeAllDatasResponse);
                            }
                        }else{
                            baseMultiLoadedListener.onError(sendDeskResponse.getMessage());
                        }
                    }catch (Exception e){
                        baseMultiLoadedListener.onError(e.getMessage());
                    }
                    break;
            }
        }
    };
}
