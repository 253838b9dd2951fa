// Stand-in for Umeng Push's Meizu channel receiver: no Meizu push message reaches this host, so
// whatever it receives is let go.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
}
