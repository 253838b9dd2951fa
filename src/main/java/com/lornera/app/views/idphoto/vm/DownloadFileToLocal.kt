package com.lornera.app.views.idphoto.vm

import com.lornera.common_retrofit.progressDownload.FileLoader
import com.lornera.common_retrofit.progressDownload.ProgressListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Suspends until the listener reports success (true) or failure (false); if neither callback
 * fires, the caller stays suspended.
 */
private suspend fun CoroutineScope.downloadFile(
    url: String,
    downLocation: String,
    fileName: String
): Boolean = suspendCoroutine { continuation ->
    // The loader suspends, so it runs in its own coroutine and reports the outcome through the listener
    launch {
        FileLoader.downLoad(url, downLocation, fileName, object : ProgressListener {
            // A continuation resumes only once, so a second callback would throw
            // IllegalStateException.
            override fun onFailed() {
                continuation.resume(false)
            }

            override fun onSuccess() {
                continuation.resume(true)
            }
        })
    }

}
