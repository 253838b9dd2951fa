/*
 * Sends a page image to a remote detector and turns the answer into a downloaded enhanced image
 * plus column boxes normalized to that image's size. recognize prepares and uploads the image,
 * then relies on downloadTo to fetch the result before it reads the image size. Any step's failure
 * is caught by runCatching and returned as a failed Result.
 */
package com.lornera.app.features.a3toa4.data.service

import android.graphics.Rect
import com.lornera.app.features.a3toa4.data.network.bean.DetectBlockResultBean
import com.lornera.app.features.a3toa4.utils.A3ToA4FileUtils
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.comp_imageprocess.limiter.ImageLimiter
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import com.lornera.comp_imageprocess.limiter.core.InputStrategy
import com.taldetia.core.common.error.NetworkConnectError
import com.taldetia.core.common.geometry.toNormalizedRect
import app.pageprocess.ImageRecognizer
import cloud.sync.FileDownloadApi
import app.imageprocess.ImageEngine2
import app.scan.model.DetectBlockResult
import app.ocr.OcrApi2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import java.io.File

internal class DetectBlockServiceImpl : ImageRecognizer {

    /**
     * Used only by downloadTo.
     */
    val service: FileDownloadApi = Retrofit.Builder()
        .baseUrl("https://files.example")
        .build()
        .create(FileDownloadApi::class.java)

    val uploader: OcrApi2
        get() = OcrApi2.getService()

    override suspend fun recognize(srcImage: String): Result<DetectBlockResult> {
        return runCatching {
            val imgSrc = ImageSrc(srcImage)
            val limiter = ImageLimiter(imgSrc, InputStrategy.FILTER)
            // If the limiter accepts the original, it is uploaded as is; otherwise a reduced copy
            // is written to the CROPPED_LIMIT working file and uploaded instead.
            val toDetect = if (limiter.canProcess()) {
                srcImage
            } else {
                A3ToA4FileUtils
                    .prepare(A3ToA4FileUtils.Type.CROPPED_LIMIT)
                val targetPath = A3ToA4FileUtils.getFile(A3ToA4FileUtils.Type.CROPPED_LIMIT).path
                // A null from save means no copy was written, so checkNotNull throws and recognize
                // fails.
                checkNotNull(limiter.save(targetPath))
                targetPath
            }

            val _file = File(toDetect)
            val requestFile =
                _file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("file", _file.name, requestFile)

            val result = uploader.detect(
                part,
                0,
            )
            // Network errors are thrown as NetworkConnectError, separate from the generic errors
            // raised below.
            if (result is HttpResult.NetworkError) {
                throw NetworkConnectError()
            }
            if (result !is HttpResult.Success) {
                error(result?.exceptionOrNull()?.toString()!!)
            }
            val data: DetectBlockResultBean = result.data ?: error("server data is null")

            A3ToA4FileUtils
                .prepare(A3ToA4FileUtils.Type.ENHANCED)
            val targetPath = A3ToA4FileUtils.getFile(A3ToA4FileUtils.Type.ENHANCED).path
            // download file from internet
            downloadTo(targetPath, data.resultUrl).getOrThrow()

            // get image size
            val bitmapSize = ImageEngine2.getImageSize(targetPath)
            // A non-positive width or height cannot scale the boxes, so the call fails before
            // normalizing.
            if (bitmapSize.width <= 0 || bitmapSize.height <= 0) {
                error("can not get image size")
            }
            // prepare block info
            val rects =
                data.columns.map {
                    // Left, top and right come from coords 0, 1 and 2 and bottom from coords 7, so
                    // each column needs at least eight values; for example
                    // [10,20,110,20,110,220,10,220] gives Rect(10, 20, 110, 220).
                    Rect(
                        it.coords[0], it.coords[1],
                        it.coords[2], it.coords[7],
                    )
                }.map {
                    it.toNormalizedRect(
                        bitmapSize.width,
                        bitmapSize.height,
                    )
                }
            // The boxes refer to the downloaded enhanced image, not the uploaded file.
            DetectBlockResult(
                rotate = data.rotate,
                enhancedImage = targetPath,
                normalizedBlocks = rects,
            )
        }
    }

    /**
     * Copies the response body into savePath, creating or truncating that file; a missing body or
     * an I/O error comes back as a failed Result.
     */
    fun downloadTo(savePath: String, url: String): Result<Unit> = runCatching {
        val call = service.downloadFile(url)
        // 同步下载 (execute 是阻塞的，务必在 IO 线程调用)

        val response = call.execute()
        val body = response.body() ?: error("No response body")
        body.byteStream().use { input ->
            File(savePath).outputStream().use { output ->
                val bufferSize = 2 * 1024 * 1024
                // Copies in 2 MiB chunks, writing only the count read each time, until read
                // returns -1 at end of stream.
                val buffer = ByteArray(bufferSize)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        }
    }
}
