// Stand-in for the ad SDK's DialogUtils: a yes / no question in a dialog.
package com.bravalia.ad.util;

import android.app.AlertDialog;
import android.content.Context;

import com.bravalia.ad.h5.AdSdkH5Helper;

public class DialogUtils {
    public static void show(Context context, String message, AdSdkH5Helper.DialogCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.sure())
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.cancel())
                .setOnCancelListener(d -> callback.cancel())
                .show();
    }
}
