/* Stand-in for Umeng share's UMShareAPI (not served by any registry): asks the PackageManager whether a platform's app is
   installed, and hands authorization to that app, whose answer comes back through onActivityResult. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int REQUEST_AUTH = 0x5A17;
    private static UMShareAPI sInstance;
    private final Context mContext;
    private SHARE_MEDIA mAuthPlatform;
    private UMAuthListener mAuthListener;

    private UMShareAPI(Context context) {
        mContext = context;
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UMShareAPI(context.getApplicationContext());
        }
        return sInstance;
    }

    static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mobileqq";
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (!isInstall(activity, platform)) {
            listener.onError(platform, 0, new IllegalStateException(platform + " is not installed"));
            return;
        }
        mAuthPlatform = platform;
        mAuthListener = listener;
        activity.startActivityForResult(new Intent(Intent.ACTION_MAIN).setPackage(packageOf(platform)), REQUEST_AUTH);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || mAuthListener == null) {
            return;
        }
        UMAuthListener listener = mAuthListener;
        mAuthListener = null;
        if (resultCode == Activity.RESULT_OK) {
            Map<String, String> result = new HashMap<>();
            Bundle extras = data == null ? null : data.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    result.put(key, String.valueOf(extras.get(key)));
                }
            }
            listener.onComplete(mAuthPlatform, 0, result);
        } else {
            listener.onCancel(mAuthPlatform, 0);
        }
    }
}
