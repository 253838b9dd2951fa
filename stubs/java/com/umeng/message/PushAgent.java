// Stand-in for Umeng Push's PushAgent: the push service is not rebuilt here, so registering
// answers with a failure and no message ever arrives; the settings the app makes are kept.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    /** The field by which Umeng's common library (UMConfigure) knows push 6.2.0 and later, whose members the app calls. */
    private static final boolean isZyb = true;

    /** Told of the tokens of the phone makers' push channels (there are none here). */
    public interface ThirdTokenCallback { void onToken(String type, String token); }

    private static PushAgent instance;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private int badgeNum;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "push service not available");
    }

    public void onAppStart() {}

    public void setBadgeNum(int num) { badgeNum = num; }

    public void setThirdTokenCallback(ThirdTokenCallback callback) {}

    public String getResourcePackageName() { return resourcePackageName; }

    public void setResourcePackageName(String name) { resourcePackageName = name; }

    public int getDisplayNotificationNumber() { return displayNotificationNumber; }

    public void setDisplayNotificationNumber(int number) { displayNotificationNumber = number; }

    public UmengMessageHandler getMessageHandler() { return messageHandler; }

    public void setMessageHandler(UmengMessageHandler handler) { messageHandler = handler; }

    public UmengNotificationClickHandler getNotificationClickHandler() { return notificationClickHandler; }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) { notificationClickHandler = handler; }
}
