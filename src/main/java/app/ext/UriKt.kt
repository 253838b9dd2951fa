package app.ext

import android.net.Uri
import com.blankj.utilcode.util.UriUtils

/**
 * Any exception thrown by UriUtils.uri2File becomes null, leaving callers no failure cause.
 */
fun Uri.toFileOrNull() = runCatching {
    UriUtils.uri2File(this)
}.getOrNull()
