/*
 * Builds NanoHTTPD responses. One serves a file download as an attachment whose bytes pass through
 * a progress-reporting stream. The other serves an app asset opened through the application
 * context's AssetManager.
 */
package app.http

import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.FileUtils
import com.lornera.comp_httpserve.MimeType
import com.lornera.common.app.AppConfigs
import fi.iki.elonen.NanoHTTPD
import io.progress.ProgressInputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLEncoder

object ResponseFactory {
    /**
     * 创建文件下载附件响应，带进度监听
     */
    fun createAttachmentResponse(
        file: File,
        progressListener: ProgressInputStream.ProgressListener
    ): NanoHTTPD.Response {
        val extension = FileUtils.getFileExtension(file)
        // Unknown or missing extensions fall back to the generic stream MIME type.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: MimeType.STREAM.value

        // 创建带进度监听的输入流
        val fileStream = FileInputStream(file)
        val contentLength = file.length()
        val bufferedStream = BufferedInputStream(fileStream, 128 * 1024)
        val progressStream = ProgressInputStream(bufferedStream, contentLength, progressListener)

        // 处理文件名编码
        val encodedF_Name = URLEncoder.encode(file.name, "UTF-8").replace("+", "%20")
        val disposition = "attachment;filename*=UTF-8''$encodedF_Name"

        return NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.OK, mimeType, progressStream, contentLength
        ).apply {
            addHeader("Content-Length", contentLength.toString())
            addHeader("Content-Disposition", disposition)
        }
    }

    /**
     * 创建Asset资源响应
     */
    fun createAssetResponse(assetPath: String, mimeType: String): NanoHTTPD.Response {
        return try {
            val inputStream = AppConfigs.getContext().assets.open(assetPath)
            // The declared length is whatever available() reports right after the asset is opened.
            NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.OK, mimeType, inputStream, inputStream.available().toLong()
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // Any IOException, such as a missing asset path, yields a plain text response instead
            // of the asset.
            NanoHTTPD.newFixedLengthResponse("404 Not Found")
        }
    }
}
