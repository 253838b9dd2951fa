// Stand-in for Umeng Push's OPPO channel: that phone maker's push service can't be reached here,
// so registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {}
}
