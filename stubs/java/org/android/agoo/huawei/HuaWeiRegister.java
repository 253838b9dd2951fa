// Stand-in for Umeng Push's Huawei channel: that phone maker's push service can't be reached here,
// so registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {}
}
