package ext

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel the app was packed for: the application's "CHANNEL" meta-data in the
 * manifest, or null when the package names none.
 */
fun channel(context: Context): String? = runCatching {
    context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.get("CHANNEL")?.toString()
}.getOrNull()
