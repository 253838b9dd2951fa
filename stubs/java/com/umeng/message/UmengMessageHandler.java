// Stand-in for Umeng Push's UmengMessageHandler: what to do with an arriving message. No message
// arrives here (see PushAgent); a notification message is shown if getNotification gives one.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {}

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        if (notification != null) {
            context.getSystemService(NotificationManager.class).notify(msg.hashCode(), notification);
        }
    }

    public Notification getNotification(Context context, UMessage msg) { return null; }
}
