/* Stand-in for Umeng push's UmengMessageHandler (the served 6.0.1 API does not fit the app): PushAgent.deliver hands custom
   messages to it. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
