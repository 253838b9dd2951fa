// Stand-in for Umeng Push's Meizu channel: that phone maker's push service can't be reached here,
// so registering does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {}
}
