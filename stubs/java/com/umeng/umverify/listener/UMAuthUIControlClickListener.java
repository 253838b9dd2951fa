// Stand-in for Umeng one-tap login's UMAuthUIControlClickListener: told of taps on the login page
// (a code naming the control, and a JSON text with its state).
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
