package com.lornera.common.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.blankj.utilcode.util.UriUtils

/**
 * A picked or shared file's Uri as a path the file code can open, and its name as the providing
 * app shows it.
 */
object Uri2PathUtil {

    /**
     * The file's path: a file Uri's own path; for a content Uri, the provider's file when it
     * names one, else a copy in the app's cache. Null when it can't be read.
     */
    @JvmStatic
    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        return UriUtils.uri2File(uri)?.absolutePath
    }

    /** The display name the provider gives (e.g. "report.pdf"); a file Uri's last segment. */
    @JvmStatic
    fun getRealNameFromUri(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.lastPathSegment
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0) return cursor.getString(index)
            }
        }
        return null
    }
}
