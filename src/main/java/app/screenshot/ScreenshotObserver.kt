/*
 * Watches MediaStore external images for changes and passes file paths containing "screenshot" or
 * "screen_shot" (in any case) to the callback. startObserving registers an observer that reports
 * on the main looper, and stopObserving unregisters it. lastPath holds the last URI string seen,
 * so back-to-back notifications for the same URI are dropped.
 */
package app.screenshot

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.lornera.common.utils.Uri2PathUtil

class ScreenshotObserver(private val context: Context, private val callback: (String) -> Unit) {
    private var lastPath: String? = null
    private var observer: ContentObserver? = null
    fun onFilePath(filePath: String) {
        notifyCallback(filePath)
    }

    fun notifyCallback(filePath: String) {
        callback.invoke(filePath)
    }

    fun startObserving() {
        // Because the handler uses the main looper, the callback runs on the main thread.
        val handler = Handler(Looper.getMainLooper())
        observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                // Check if the URI has changed to avoid duplicates
                if (uri.toString() != lastPath) {
                    lastPath = uri.toString()
                    // Only report paths that look like screenshot files
                    uri?.let {
                        // The URI is recorded before it is resolved, so a URI whose path cannot be
                        // resolved still counts for the duplicate check.
                        val filePath = Uri2PathUtil.getRealPathFromUri(context, it)
                        if (filePath != null) {
                            if (filePath.contains("screenshot", ignoreCase = true) ||
                                filePath.contains("screen_shot", ignoreCase = true)
                            ) {
                                onFilePath(filePath)
                            }
                        }
                    }
                }
            }
        }

        // Register ContentObserver for MediaStore external content URI
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer!!
        )
    }
    fun stopObserving() {
        observer?.let {
            context.contentResolver.unregisterContentObserver(it)
        }
    }
}
