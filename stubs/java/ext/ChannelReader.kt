// Stand-in for the channel-reader library (it reads the distribution channel packed into the
// installed APK). This build packs none: the channel is the application's "channel" meta-data
// when the manifest sets one, else null.
@file:JvmName("ChannelReader")

package ext

import android.content.Context
import android.content.pm.PackageManager

fun channel(context: Context): String? =
    runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("channel")?.toString()
    }.getOrNull()
