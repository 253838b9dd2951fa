// Stand-in for Umeng Push's Xiaomi channel: that phone maker's push service can't be reached here,
// so registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {}
}
