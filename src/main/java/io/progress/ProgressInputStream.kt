/*
 * Wraps an InputStream and adds the result of every successful read overload to a byte count. That
 * count becomes a whole percentage of totalBytes, and the listener hears it only when it differs
 * from the last value reported. bytesRead and lastPercent are plain fields with no locking.
 */
package io.progress

import java.io.FilterInputStream
import java.io.InputStream

class ProgressInputStream(
    inputStream: InputStream,
    private val totalBytes: Long,
    private val listener: ProgressListener
) : FilterInputStream(inputStream) {

    private var bytesRead = 0L
    /**
     * Starts at 0, so a first result of 0% is never reported.
     */
    private var lastPercent = 0

    interface ProgressListener {
        fun onProgress(progress: Int)
    }

    private fun notifyProgress() {
        // For example, 512 of 2048 bytes gives 0.25 * 100 = 25. With a totalBytes of 0, the float
        // division yields Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
        val progress = ((bytesRead.toFloat() / totalBytes) * 100).toInt()
        // Only notify if progress has actually changed
        if (progress != lastPercent) {
            listener.onProgress(progress)
            lastPercent = progress
        }
    }

    override fun read(): Int {
        val byte = super.read()
        if (byte != -1) {
            bytesRead++
            notifyProgress()
        }
        return byte
    }

    override fun read(b: ByteArray): Int {
        // This reads the wrapped stream directly. FilterInputStream's read(b) calls the overridden
        // read(b, off, len), which would count these bytes a second time.
        val bytes = `in`.read(b)
        if (bytes != -1) {
            bytesRead += bytes
            notifyProgress()
        }
        return bytes
    }

    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        val bytes = super.read(b, off, len)
        if (bytes != -1) {
            bytesRead += bytes
            notifyProgress()
        }
        return bytes
    }
}
