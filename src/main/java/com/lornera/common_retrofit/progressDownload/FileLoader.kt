/*
 * Downloads a URL into a file under savePath and reports start, byte progress and outcome to a
 * ProgressListener. It picks the target name, fetches the body through DownloadService, then
 * copies it in 8 KiB chunks into a ProgressOutputStream that calls onProgress per chunk. Any
 * exception ends in onFailed.
 */
package com.lornera.common_retrofit.progressDownload

import android.util.Log
import java.io.BufferedInputStream
import java.io.File
import java.net.URL

object FileLoader {
    private const val TAG = "FileLoader"
    suspend fun downLoad(fileUrl: String, savePath: String, fileName: String?, progressListener: ProgressListener) {
        try {
            progressListener.onStart()
            // With fileName null, a URL path of /files/app.apk yields <millis>_app.apk, while a
            // path ending in / yields just <millis>_.
            val destFileName: String = if (null != fileName) {
                "$savePath${File.separator}$fileName"
            } else {
                // No name given: timestamp plus the last segment of the URL path
                val timestamp = System.currentTimeMillis()
                val system = "${timestamp}_${URL(fileUrl).path.substringAfterLast("/")}"
                "$savePath${File.separator}$system"
            }
            val body = DownloadService.DownloadServiceFactory.createService().downloadFile(fileUrl = fileUrl)

            if (null != body) {
                val file = File(destFileName)

                val out = ProgressOutputStream(file, body.contentLength(), progressListener)
                val bytes = ByteArray(1024 * 8)
                val inputStream = body.byteStream()
                val bis =  BufferedInputStream(inputStream)
                try {
                    var read: Int
                    while (bis.read(bytes).also { read = it } != -1) {
                        out.write(bytes, 0, read)
                    }
                    out.flush()
                } finally {
                    // The input is closed first, and the nested finally still closes the output
                    // even if that fails; closing the output sends the final done=true progress.
                    try {
                        bis.close()
                    } finally {
                        out.close()
                    }
                }
                // Reached only after the whole body was copied and both streams closed without
                // error.
                progressListener.onSuccess()

            } else {
                progressListener.onFailed()
            }

        } catch (e: java.lang.Exception) {
            Log.e(TAG, "e:$e")
            progressListener.onFailed()
        }
    }
}
