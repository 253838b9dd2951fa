// Stand-in for Umeng Push's UmengNotificationClickHandler: what a tap on a push notification does.
// No push notification is shown here (see PushAgent), so the defaults do nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void openUrl(Context context, UMessage msg) {}

    public void openActivity(Context context, UMessage msg) {}

    public void dismissNotification(Context context, UMessage msg) {}

    public void launchApp(Context context, UMessage msg) {}
}
