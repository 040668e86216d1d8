/*
 * Persists one LocationEntity as JSON in a private preferences file and reads it back.
 * saveLocation overwrites the previous value, and getLocation rebuilds it with the same Gson
 * instance.
 */
package com.nordaro.tbmj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nordaro.tbmj.bean.LocationEntity;

/**
 * 保存信息工具类
 */
public class SaveGetInformationsUtil {

    /**
     * Gson instances are thread-safe, so one static instance serves both saving and loading.
     */
    private static Gson gson = new GsonBuilder().create();

    public static void saveLocation(Context context , LocationEntity locationEntity){
        SharedPreferences sharedPreferences = context.getSharedPreferences("LocationEntity",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LocationEntity",gson.toJson(locationEntity));
        // commit() writes synchronously, so this call blocks until the write finishes. Its success
        // flag is ignored.
        editor.commit();
    }

    public static LocationEntity getLocation(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("LocationEntity",Context.MODE_PRIVATE);
        String locationStrings = sharedPreferences.getString("LocationEntity","");
        LocationEntity locationEntity = null;
        // Returns null when nothing was saved or when the stored JSON cannot be parsed, because
        // any parse exception is swallowed.
        if(!"".equals(locationStrings)){
            try{
                locationEntity = gson.fromJson(locationStrings,new TypeToken<LocationEntity>(){}.getType());
            }catch (Exception e){

            }
        }
        return locationEntity;
    }
}
