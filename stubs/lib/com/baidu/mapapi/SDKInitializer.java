/* Stand-in for the Baidu Map SDK's SDKInitializer (not served by any registry): keeps the application context the map classes
   load resources from; loads no native library. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
