// Stand-in for Umeng Push's Honor channel: that phone maker's push service can't be reached here,
// so registering does nothing.
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    public static void register(Context context) {}
}
