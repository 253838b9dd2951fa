// Stand-in for Umeng Push's vivo channel: that phone maker's push service can't be reached here,
// so registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {}
}
