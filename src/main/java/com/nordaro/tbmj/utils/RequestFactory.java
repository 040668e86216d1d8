/*
 * Builds the parameter maps passed to the request helpers: one that carries the logged-in user's
 * uid read from stored JSON, and one that is empty.
 */
package com.nordaro.tbmj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFactory {

    /**
     * Reads the JSON saved under key "userInfo" in the "userInfo" preferences and takes data.uid
     * from it. Returns null, not an empty map, when nothing is stored, when data or uid is
     * missing, or when parsing fails, so callers must check for null.
     */
    public static  HashMap<String, Object> CreateWithUidRequest(Context context){
        HashMap<String,Object> map = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo",context.MODE_PRIVATE);
        String userInfo = sharedPreferences.getString("userInfo","");
        if(!"".equals(userInfo)){
            String uid = "";
            try {
                JSONObject jsonObject = new JSONObject(userInfo);
                JSONObject data =  jsonObject.getJSONObject("data");
                uid = data.getString("uid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(!"".equals(uid)){
                map = new HashMap<String,Object>();
                map.put("uid",uid);
            }
        }
        return map;
    }
    /**
     * Returns a new empty map on each call, so callers may add parameters freely.
     */
    public static  HashMap<String, Object> CreateCommonRequest(){
        HashMap<String,Object> map = new HashMap<>();
        return map;
    }
}
