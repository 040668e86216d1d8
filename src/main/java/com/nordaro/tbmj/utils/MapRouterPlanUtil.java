/*
 * Opens route planning in a separately installed map app. It joins the origin coordinates and
 * name, the destination, the travel mode and the region from a RouterPlanEntity into an intent URI
 * aimed at that app's package, and then starts it.
 */
package com.nordaro.tbmj.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.nordaro.tbmj.bean.RouterPlanEntity;

import java.net.URISyntaxException;

/**
 * 调用百度地图规划路线
 */
public class MapRouterPlanUtil {

    public static void startPlanIntent(Context context,RouterPlanEntity routerPlanEntity){
        //如何调用地图app规划路线
        String url = "intent://map/direction?" +
                "origin="+"latlng:"+routerPlanEntity.getLatlng() + "|name:"+routerPlanEntity.getName() +  // 起点
                "&destination="+ routerPlanEntity.getDestination()+ // 终点
                "&mode="+routerPlanEntity.getMode()+
                "&region="+routerPlanEntity.getRegion()+
                "&src=PanPanCat"+
                "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        // The values are concatenated without URL encoding. If the URI is malformed or no app can
        // handle it, only a stack trace is printed and the call does nothing.
        try {
            Intent mIntent = Intent.getIntent(url);
            context.startActivity(mIntent); // 启动调用
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }
}
