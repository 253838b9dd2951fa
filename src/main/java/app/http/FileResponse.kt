/*
 * A NanoHTTPD response that writes its own status line and headers, then streams a file in 128 KB
 * chunks. As bytes go out, it reports whole-number percentage progress to a callback. The file
 * stream is opened when the object is built. It is closed, together with the output stream, once
 * send finishes or fails.
 */
package app.http

import fi.iki.elonen.NanoHTTPD
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Streams the file itself in send, status line and headers included; the base response gets no
 * data stream, only the length.
 */
class FileResponse(
    private val file: File,
    private val mimeType: String,
    private val progressCallback: (Int) -> Unit
) : NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, mimeType, null, file.length()) {
    private val fileLength = file.length()
    private val fileStream = FileInputStream(file)
    private val bufferedStream = BufferedInputStream(fileStream, 128 * 1024)

    override fun send(outputStream: OutputStream) {
        val buffer = ByteArray(128 * 1024)
        var bytesTransffered = 0L
        var lastProgress = 0
        try {
            // send overrides the base implementation, so the status line and headers are written
            // by hand. Connection: close matches the output stream being closed in the finally
            // block.
            outputStream.write(
                ("HTTP/1.1 ${status.description} \r\n" +
                    "Content-Type: $mimeType\r\n" +
                    "Content-Length: $fileLength\r\n" +
                    "Connection: close\r\n\r\n").toByteArray()
            )
            while (true) {
                val read = bufferedStream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
                bytesTransffered += read
                // For example, 131072 of 1048576 bytes gives 12. An empty file never reaches this
                // division because its first read returns -1.
                val progress = (100 * bytesTransffered / fileLength).toInt()
                // The callback fires only when the percentage changes, so 0 is never reported.
                if (lastProgress != progress) {
                    progressCallback(progress)
                    lastProgress = progress
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // Closing here releases the file handle opened at construction, even when writing
                // failed partway.
                bufferedStream.close()
                outputStream.flush()
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
