/* Stand-in for Umeng push's PushAgent (the served 6.0.1 API does not fit the app): holds the handlers and the aliases, one
   agent per application (a new application is a new process). A host delivers a push with deliver(UMessage): custom messages
   go to the message handler, notifications are shown; a tap on a shown notification comes with clickNotification(UMessage). */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushAgent {
    private static PushAgent sInstance;
    private final Context mContext;
    private final Map<String, Set<String>> mAliases = new HashMap<>();
    private final List<UMessage> mNotifications = new ArrayList<>();
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mClickHandler;
    private boolean mEnabled;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public synchronized void enable() {
        mEnabled = true;
    }

    public synchronized boolean isEnabled() {
        return mEnabled;
    }

    public synchronized boolean addAlias(String alias, String type) {
        Set<String> aliases = mAliases.get(type);
        if (aliases == null) {
            aliases = new HashSet<>();
            mAliases.put(type, aliases);
        }
        aliases.add(alias);
        return true;
    }

    public synchronized boolean removeAlias(String alias, String type) {
        Set<String> aliases = mAliases.get(type);
        return aliases != null && aliases.remove(alias);
    }

    public synchronized Set<String> getAliases(String type) {
        Set<String> aliases = mAliases.get(type);
        return aliases == null ? new HashSet<String>() : new HashSet<>(aliases);
    }

    public void deliver(UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            if (mMessageHandler != null) {
                mMessageHandler.dealWithCustomMessage(mContext, msg);
            }
        } else {
            synchronized (this) {
                mNotifications.add(msg);
            }
        }
    }

    public synchronized List<UMessage> getNotifications() {
        return new ArrayList<>(mNotifications);
    }

    public void clickNotification(UMessage msg) {
        synchronized (this) {
            mNotifications.remove(msg);
        }
        if ("go_custom".equals(msg.after_open) && mClickHandler != null) {
            mClickHandler.dealWithCustomAction(mContext, msg);
        }
    }
}
