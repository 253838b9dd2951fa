/*
 * Writes to a file while counting bytes, calling onProgress with the running total after each
 * write and once more with done=true on close.
 */
package com.lornera.common_retrofit.progressDownload

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * totalFileLength is passed through unchanged, and an OkHttp body of unknown size reports -1, so
 * computing a percentage from it needs a guard.
 */
class ProgressOutputStream (
        file: File,
        private val totalFileLength: Long,
        private val progressListener: ProgressListener
) : OutputStream() {
    private val fileStream: FileOutputStream = FileOutputStream(file)
    private var bytesWritten: Long = 0

    @Throws(IOException::class)
    override fun close() {
        super.close()
        fileStream.close()
        progressListener.onProgress(bytesWritten, totalFileLength, true)
    }

    @Throws(IOException::class)
    override fun write(i: Int) {
        fileStream.write(i)
        bytesWritten++
        progressListener.onProgress(bytesWritten, totalFileLength, false)
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray) {
        fileStream.write(b)
        bytesWritten += b.size.toLong()
        progressListener.onProgress(bytesWritten, totalFileLength, false)
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        fileStream.write(b, off, len)
        // Adds len rather than b.size, so an 8 KiB buffer holding a 300-byte final read adds 300.
        bytesWritten += len.toLong()
        progressListener.onProgress(bytesWritten, totalFileLength, false)
    }

}
