/*
 * Sends blocking HTTP requests with OkHttp and returns the raw Response, or null when the call
 * throws an IOException. Each method builds a fresh OkHttpClient and turns a parameter map into a
 * form body, a query string or path segments. Relative paths get a fixed base host prepended.
 * Because execute() blocks, callers such as CommonRequest call these methods from a worker thread
 * and read the body themselves.
 */
package com.nordaro.tbmj.utils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OkHttpUtil {

    /**
     * The shared instance is created lazily and holds no state, so every call is independent.
     */
    private static OkHttpUtil okHttpUtil;

    public static OkHttpUtil getInstance(){
        if(okHttpUtil == null){
            okHttpUtil = new OkHttpUtil();
        }
        return okHttpUtil;
    }

    /**
     * post请求
     */
    public Response exec(String url,HashMap<String,Object> valueHashMap){
        // Sends a form-encoded POST. Each map entry becomes a field through toString(), so keys
        // and values must be non-null.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();

        Set<Map.Entry<String,Object>> set = valueHashMap.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        while (iterator.hasNext()){
            Map.Entry entry = iterator.next();
            formEncodingBuilder.add(entry.getKey().toString(),entry.getValue().toString());
        }
        RequestBody requestBody = formEncodingBuilder.build();
        Request request;
        if(!url.startsWith("http://")) {
            request = new Request.Builder().
                    url("http://api.example" + url).
                    post(requestBody).
                    build();
        }else {
            request = new Request.Builder().
                    url(url).
                    post(requestBody).
                    build();
        }
        // A connection or I/O failure yields null. A non-2xx reply still returns a Response, which
        // callers check with isSuccessful().
        try {
            Response response = okHttpClient.newCall(request).execute();
            return response;
        }catch (IOException e){
        }
        return null;
    }


    /**
     * get请求
     */
    public Response execGet(String url, HashMap<String,Object> valueHashMap){
        // Sends a GET with the map encoded as a query string. Values are joined by string
        // concatenation without URL encoding, so a null value becomes "null".
        OkHttpClient okHttpClient = new OkHttpClient();

        Set<String> set = valueHashMap.keySet();
        Iterator<String> iterator = set.iterator();
        int size = set.size();
        int j = 0;
        while (iterator.hasNext()){
            String key = iterator.next();
            j ++;
            // The first key opens the query with "?" and every later key adds "&"; both later
            // branches append the same text. For {a=1, b=2} and "/list" the result is
            // "/list?a=1&b=2", in HashMap iteration order. An empty map leaves the URL unchanged.
            if(j == 1){
                url = url + "?" + key + "=" + valueHashMap.get(key);
            }else if(j > 1 && j < size){
                url = url +"&" + key + "=" + valueHashMap.get(key);
            }else {
                url = url + "&" + key + "=" + valueHashMap.get(key);
            }
        }
        Request request;
        if(!url.startsWith("http://")) {
            request = new Request.Builder().
                    url("http://api.example" + url).
                    build();
        }else {
            request = new Request.Builder().
                    url(url).
                    build();
        }
        try {
            Response response = okHttpClient.newCall(request).execute();
            return response;
        }catch (IOException e){
        }
        return null;
    }

    public Response execGet2(String url, HashMap<String,Object> valueHashMap){
        OkHttpClient okHttpClient = new OkHttpClient();

        Set<String> set = valueHashMap.keySet();
        Iterator<String> iterator = set.iterator();
        int size = set.size();
        int j = 0;
        // Each entry is appended as two path segments, so {id=5} on "/shop" gives "/shop/id/5".
        // All three branches append the same text, and the base host is always prepended.
        while (iterator.hasNext()){
            String key = iterator.next();
            j ++;
            if(j == 1){
                url = url + "/" + key + "/" + valueHashMap.get(key);
            }else if(j > 1 && j < size){
                url = url + "/" + key + "/" + valueHashMap.get(key);
            }else {
                url = url + "/" + key + "/" + valueHashMap.get(key);
            }
        }
        Request request = new Request.Builder().
                url("http://api.example" + url).
                build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            return response;
        }catch (IOException e){
        }
        return null;
    }



    public Response execGet3(String url){
        OkHttpClient okHttpClient = new OkHttpClient();
        // Sends a plain GET of a relative path under the base host, with no parameters.
        Request request = new Request.Builder().
                url("http://api.example" + url).
                build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            return response;
        }catch (IOException e){
        }
        return null;
    }
}
