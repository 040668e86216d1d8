/*
 * Runs one HTTP call on a background thread and reports the result back through a Handler.
 * request() starts the thread. run() performs a GET when no method was given, or a POST for "post"
 * or "POST", reads the whole body into out, and then sends a message. Handling that message calls
 * onSuccess with the body, or onFailed with the original parameters and an error text. The
 * response and out fields carry the result from the worker to the handler.
 */
package com.nordaro.tbmj.utils;

import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

public abstract class CommonRequest extends Thread{
    Response response = null;
    String out = "";
    private String url;
    private HashMap<String, Object> req;
    private String method;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * object. Instances must therefore be built on a thread with a Looper, and both callbacks run
     * there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null response covers three cases, because run() then never sets it or clears it: a
            // network failure, a body read failure, or a method other than post/POST.
            if (response == null) {
               onFailed(req,"Unexpected code" +"未知异常");
            } else if (response.isSuccessful()) {
                onSuccess(out);
            } else {
                onFailed(req,"Unexpected code" + response.message());
            }
        }
    };

    public CommonRequest(String url,HashMap<String, Object> req) {
        this.url = url;
        this.req = req;
    }

    /**
     * Passing "post" or "POST" selects a form POST. Any other non-null text sends no request and
     * ends in onFailed.
     */
    public CommonRequest(String url,HashMap<String, Object> req,String method) {
        this.url = url;
        this.req = req;
        this.method = method;
    }

    @Override
    public void run() {
        super.run();
        if (method == null) {
            response = OkHttpUtil.getInstance().execGet(url, req);
        } else if ("post".equals(method) || "POST".equals(method)) {
            response = OkHttpUtil.getInstance().exec(url, req);
        }
        if (response != null) {
            try {
                out = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                // Clearing the response sends a failed body read to onFailed instead of to
                // onSuccess with an empty string.
                response = null;
            }
        }
        // The message is sent last, so the handler sees the final values of response and out.
        handler.sendEmptyMessage(100);
    }

    /**
     * A Thread can be started only once, so each instance serves a single request. A second call
     * throws IllegalThreadStateException.
     */
    public void request() {
        start();
    }

    public abstract void onSuccess(String data);

    public abstract void onFailed(HashMap<String, Object> data, String error);
}
