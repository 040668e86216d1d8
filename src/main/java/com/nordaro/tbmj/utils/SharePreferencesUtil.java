/*
 * Reads a single string from the "userInfo" preferences by key.
 */
package com.nordaro.tbmj.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtil {

    /**
     * 获取用户信息
     */
    public static String getUserInfo(Context context , String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        // A missing key returns a fixed placeholder text instead of null or empty, so callers
        // compare against it.
        return sharedPreferences.getString(key,"获取失败");
    }
}
