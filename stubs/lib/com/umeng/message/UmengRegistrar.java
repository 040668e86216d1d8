/* Stand-in for Umeng push's UmengRegistrar (not in the served 6.0.1): the device token, which exists once push is enabled. */
package com.umeng.message;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        if (!PushAgent.getInstance(context).isEnabled()) {
            return "";
        }
        byte[] name = context.getPackageName().getBytes(StandardCharsets.UTF_8);
        return UUID.nameUUIDFromBytes(name).toString().replace("-", "");
    }
}
