/*
 * String helpers that decode Base64, optionally after stripping an image data-URL prefix,
 * returning null instead of throwing on bad input.
 */
package app.codec

import android.util.Base64

fun String.decodeBase64(flag: Int = Base64.DEFAULT): ByteArray? =
    runCatching { Base64.decode(this, flag) }.getOrNull()

fun String.stripDataUrlPrefix(): String =
    if (Regex("^data:image/(\\w+);base64,").containsMatchIn(this))
        /**
         * Keeps only the text after the first comma.
         */
        this.substringAfter(",", this)
    else
        this

fun String.decodeDataUrl(flag: Int = Base64.DEFAULT): ByteArray? =
    stripDataUrlPrefix().decodeBase64(flag)
