/*
 * Download callbacks; only onSuccess and onFailed must be implemented.
 */
package com.lornera.common_retrofit.progressDownload

interface ProgressListener {
    fun onStart() {}
    fun onSuccess()
    fun onFailed()
    fun onProgress(bytesWrite: Long, contentLength: Long, done: Boolean) {}
}
