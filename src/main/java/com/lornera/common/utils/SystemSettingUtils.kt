package com.lornera.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SystemSettingUtils {
    /**
     * Opens this app's notification settings page; where the system has none (before API 26),
     * the app's details page.
     */
    fun openNotificationSettings(context: Context) {
        val intent = if (SDKUtils.satisfy(26)) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
