// Stand-in for Umeng Push's UmengNotifyClick: the page that a phone maker's push channel opens
// forwards its Intent here, and the message (the Intent's text extras) goes to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.entity.UMessage;

public abstract class UmengNotifyClick {
    public abstract void onMessage(UMessage msg);

    public void onCreate(Activity activity, Intent intent) {
        onNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
        if (intent == null) return;
        UMessage msg = new UMessage();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) msg.extra.put(key, (String) value);
            }
        }
        onMessage(msg);
    }
}
