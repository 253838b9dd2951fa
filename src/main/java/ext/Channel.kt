package ext

import android.content.Context
import android.content.pm.PackageManager

/**
 * The channel the installed build was given, from the application's meta-data entry "CHANNEL";
 * null when the build names none.
 */
fun channel(context: Context): String? =
    runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL")
    }.getOrNull()
