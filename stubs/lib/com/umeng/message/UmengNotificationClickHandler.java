/* Stand-in for Umeng push's UmengNotificationClickHandler (the served 6.0.1 API does not fit the app): PushAgent.clickNotification
   hands a click on a notification whose after_open is "go_custom" to it. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
