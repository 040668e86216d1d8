/*
 * Application subclass that rebuilds a UserInforEntity at startup from the login JSON saved under
 * "userInfo". It then sets up Umeng push handlers, share-platform keys and the Baidu map SDK.
 * Account, password and user JSON live in memory fields that fall back to the preferences of the
 * same keys while empty. setUserInfo re-parses its input into the entity, and clearUserInfo
 * empties the fields. Nothing here writes to the preferences, so only in-memory values ever
 * change.
 */
package com.nordaro.tbmj;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.github.obsessive.library.base.BaseAppManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.nordaro.tbmj.bean.LocationEntity;
import com.nordaro.tbmj.bean.UserInforEntity;
import com.nordaro.tbmj.ui.activity.MessageDetailActivity;

import org.json.JSONObject;

public class TbMahjongApplication extends Application {

    /**
     * An empty string means not set in memory; the getters then read the preference with the same
     * key.
     */
    private String account = "";
    private String pwd = "";
    private String userInfo = "";
    /**
     * Opened in onCreate; the getters dereference it, so they must not run before onCreate.
     */
    private SharedPreferences preferences;
    private UserInforEntity userInforEntity;
    private LocationEntity locationEntity;
    /**
     * Built in onCreate; setUserInfo parses with it inside its try, so calling setUserInfo earlier
     * leaves the entity null.
     */
    private Gson gson = null;
    private PushAgent mPushAgent = null;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // This local shadows the field, which stays empty, so getUserInfo keeps falling back to
        // the stored preference.
        String userInfo = preferences.getString("userInfo", "");
        gson = new GsonBuilder().create();
        // The stored text must be a JSON object whose "data" member is also an object, e.g.
        // {"data":{...}}. A missing or non-object "data" throws, and the catch leaves the entity
        // null.
        if (!"".equals(userInfo)) {
            try {
                JSONObject jsonObject = (JSONObject) new JSONObject(userInfo).get("data");
                userInforEntity = gson.fromJson(jsonObject.toString(), new TypeToken<UserInforEntity>() {
                }.getType());
            } catch (Exception e) {
                userInforEntity = null;
                e.printStackTrace();
            }
        }

        // The agent must exist before the two Umeng init methods below, which register their
        // handlers on it.
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(false);
        initShareSdkConfig();
        initUMengMessageConfig();
        initUMengNotificationConfig();
        // 在使用 SDK 各组间之前初始化 context 信息
        SDKInitializer.initialize(this);
    }

    private void initUMengNotificationConfig() {
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // The raw message JSON is passed as a string extra under "push_notification_datas"
                // for MessageDetailActivity to read.
                if (msg != null && msg.getRaw().toString() != null) {
                    Log.d("App", msg.getRaw().toString());
                    Intent mPushMessageIntent = new Intent(context, MessageDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("push_notification_datas", msg.getRaw().toString());
                    mPushMessageIntent.putExtras(mBundle);
                    // 从非 Activity 的 context 启动，需要 FLAG_ACTIVITY_NEW_TASK
                    mPushMessageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mPushMessageIntent);

                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    private void initShareSdkConfig() {
        //微信
        PlatformConfig.setWeixin("", "");
        //新浪微博
        PlatformConfig.setSinaWeibo("", "");
        //QQZone
        PlatformConfig.setQQZone("", "");
    }

    @Override
    public void onLowMemory() {
        // Low memory is handled by killing this app's own process rather than trimming caches.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }

    public String getAccount() {
        // Example: after clearUserInfo this returns the saved "account" preference, not "",
        // because nothing in this class removes stored values.
        return "".equals(account) ? preferences.getString("account", "") : account;
    }

    public String getPwd() {
        return "".equals(pwd) ? preferences.getString("pwd", "") : pwd;
    }

    public String getUserInfo() {
        return "".equals(userInfo) ? preferences.getString("userInfo", "") : userInfo;
    }

    /**
     * Null until a stored or set user JSON parses, and null again after a failed parse or
     * clearUserInfo.
     */
    public UserInforEntity getUserInforEntity() {
        return userInforEntity;
    }

    public LocationEntity getLocationEntity() {
        return locationEntity;
    }

    public void setLocationEntity(LocationEntity locationEntity) {
        this.locationEntity = locationEntity;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setUserInfo(String userInfo) {
        // An empty argument clears the field but keeps the previous entity. Any other text
        // replaces the entity, which becomes null on a parse failure.
        this.userInfo = userInfo;
        if (!"".equals(userInfo)) {
            try {
                JSONObject jsonObject = (JSONObject) new JSONObject(userInfo).get("data");
                userInforEntity = gson.fromJson(jsonObject.toString(), new TypeToken<UserInforEntity>() {
                }.getType());

            } catch (Exception e) {
                userInforEntity = null;
            }
        }
    }

    public void clearUserInfo() {
        userInforEntity = null;
        // Resetting to empty makes the getters fall back to the preferences again.
        userInfo = account = pwd = "";
    }

    public void exitApp() {
        // Closes the activities held by the manager before the process is killed; System.gc is
        // only a request.
        BaseAppManager.getInstance().clear();
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes from secondary dex files can load during
        // startup.
        MultiDex.install(this);
    }

    private void initUMengMessageConfig() {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posts to the main looper so the logging and tracking run on the UI thread, not
                // the push callback's thread.
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        // A missing "data" key gives null, which the concatenation below logs as
                        // "null".
                        String message = msg.extra.get("data");
                        Log.d("App", "" + message);
                        Log.d("App", "test message");
                        // Fixed at true, so every custom message is tracked as clicked and the
                        // dismissed branch never runs.
                        boolean isClickOrDismissed = true;
                        if (isClickOrDismissed) {
                            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        } else {
                            UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                        }
                    }
                });
            }
        };
        // 设置自定义消息行为处理
        mPushAgent.setMessageHandler(messageHandler);
    }
}
