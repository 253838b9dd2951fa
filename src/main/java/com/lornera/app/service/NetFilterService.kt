/*
 * Sends images to remote processing endpoints. Most flows first upload a local file through
 * UpLoadToALiYun, then pass the returned remote reference to filterRequest, repairRequest or
 * qualityRequest. Each of those first calls CheckToken.oauthToken with a callback object that
 * carries the request parameters. Suspend variants wrap the same callback chains in
 * suspendCoroutine, so the coroutine resumes once with an ImageResult, QualityImageResult or null.
 * ServiceTimeRecorder trace ids link the upload, processing and download steps for cost logging.
 * downloadAndSave stores the download Call in pendingRequests so cancelAll can stop it.
 */
package com.lornera.app.service

import android.net.TrafficStats
import android.os.Process
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.api.extension.CheckToken
import com.lornera.app.api.extension.UpLoadToALiYun
import com.lornera.app.api.extension.UpLoadToALiYun.UploadRequest
import com.lornera.app.api.extension.UpLoadToALiYun.UploadRequest2
import com.lornera.app.global.ErrorMessages
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.edit.bean.ImageInfo
import com.lornera.app.views.edit.bean.ImageResult
import com.lornera.app.views.edit.bean.QualityImageResult
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.utils.PathUtils
import com.lornera.comp_imageprocess.limiter.ImageLimiter
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import com.lornera.comp_imageprocess.limiter.core.InputStrategy
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrRepairType
import app.imageprocess.ImageEngine2
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import android.content.Context
import com.lornera.app.api.FileDownloader
import com.lornera.app.api.ResultCallback
import com.lornera.app.model.RetrofitResult
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 在线算法客户端，负责与远程图片处理 API 通信。
 *
 * 内部流程：
 * 1. 上传图片至阿里云（通过 [UpLoadToALiYun.submitRequest]）
 * 2. 调用远程处理 API（去水印、去手写、去摩尔纹、AI 增强等，见 [repairPaths]/[filterPaths]）
 * 3. 处理结果可通过 [downloadAndSave] 下载到本地文件路径
 * 4. 滤镜、质量检测、修复请求经由 [CheckToken.oauthToken] 鉴权
 *
 * 取消机制：
 * - 通过 [pendingRequests] 追踪进行中的请求
 *   （仅下载请求写入该映射）
 * - [cancelAll] 取消所有未完成的请求并清空映射
 * - 上传请求不写入 [pendingRequests]
 */
object NetFilterService {
    /**
     * Shared by every caller of this object. downloadAndSave puts a Call under its URL, download
     * removes entries keyed by imagePath, and cancelAll cancels and clears all entries. Because it
     * is a ConcurrentHashMap, cancelAll can iterate while other code adds or removes entries
     * without a ConcurrentModificationException. A second download of the same URL replaces the
     * earlier Call, so only the latest Call for that URL can be cancelled.
     */
    val pendingRequests = ConcurrentHashMap<String, Call<*>>()

    /**
     * Relative endpoint paths for each repair type. A type missing from this map has no endpoint
     * here. Watermark removal goes to the ocr-api prefix, and the other two go to image-api.
     */
    val repairPaths: Map<OcrRepairType, String> = mapOf(
        OcrRepairType.removeHandWriting to "image-api/service/image/rm-hw",
        OcrRepairType.removeWaterMark to "ocr-api/service/ocr/image/rm-wm",
        OcrRepairType.removeMoire to "image-api/service/image/rm-moire"
    )

    /**
     * Relative endpoint paths for each filter type. removeMoire points to the same path as the
     * removeMoire entry in repairPaths.
     */
    val filterPaths: Map<OcrFilterType, String> = mapOf(
        OcrFilterType.enhanceAI to "image-api/service/image/enhance/ai",
        OcrFilterType.hdAI to "image-api/service/image/aihd",
        OcrFilterType.removeMoire to "image-api/service/image/rm-moire"
    )

    /**
     * 取消所有进行中的 HTTP 请求
     *
     * 注意：上传请求不在此处取消
     */
    fun cancelAll() {
        // Iterates the live values view, so a Call added during the loop may or may not be
        // visited.
        pendingRequests.values.forEach {
            // Checking isCanceled first skips calls that were already cancelled elsewhere.
            if (!it.isCanceled()) {
                it.cancel()
            }
        }
        // After this, the map is empty until the next downloadAndSave registers a Call.
        pendingRequests.clear()
    }

    /**
     * 基于 suspendCoroutine 封装下载。
     *
     * @param url 远程图片 URL
     * @param savePath 本地保存路径
     * @param imageType 图片类型
     * @param openCostTime 是否开启耗时统计
     * @param traceId 追踪 ID
     * @return 本地文件路径
     */
    suspend fun downloadAndSave(
        url: String,
        savePath: String,
        imageType: Int = 0,
        openCostTime: Boolean = false,
        traceId: String = ""
    ): String? {
        val targetDir = FileUtils.getFileName(savePath)
        val targetName = FileUtils.getDirName(savePath)
        // These counters are sampled only when openCostTime is true. Otherwise they stay 0, and
        // DownloadSaveCallback receives zeros for start, uidRxStart and totalRxStart.
        var start = 0L
        var uidRxStart = 0L
        var totalRxStart = 0L
        if (openCostTime) {
            start = System.currentTimeMillis()
            // Bytes received so far by this app's uid, while getTotalRxBytes counts the whole
            // device. The callback can compute deltas from these two values.
            uidRxStart = TrafficStats.getUidRxBytes(Process.myUid())
            totalRxStart = TrafficStats.getTotalRxBytes()
        }
        // Suspends until DownloadSaveCallback resumes cont. The `!!` operators throw
        // NullPointerException before any request starts if FileUtils returned null for either
        // part of savePath. When FileDownloader.download returns null, nothing is stored, so
        // cancelAll cannot reach that download.
        return suspendCoroutine { cont ->
            FileDownloader.download(
                url, targetDir!!, targetName!!,
                DownloadSaveCallback(openCostTime, uidRxStart, totalRxStart, traceId, savePath, start, imageType, url, cont)
            )?.let { pendingRequests[url] = it }
        }
    }

    /**
     * 滤镜请求：先校验 Token，再由回调发起请求
     */
    fun filterRequest(
        imagePath: String, filterType: OcrFilterType, imageTransed: Boolean,
        traceId: String = "", callback: ImageProcessor.ImageCallback,
        loop: Int = 1, is401: Boolean = false
    ) {
        // The token check runs first. FilterRequestCallback receives filterType, imageTransed,
        // imagePath, traceId, the caller's callback and loop. is401 goes to oauthToken as given,
        // with false as the first argument.
        CheckToken.getLazyInstance().oauthToken(false, is401,
            FilterRequestCallback(filterType, imageTransed, imagePath, traceId, callback, loop))
    }

    /**
     * 质量检测请求：先校验 Token，再由回调发起请求
     */
    fun qualityRequest(
        imagePath: String, qualityParam: QualityParam,
        traceId: String = "", openCostTime: Boolean = false,
        callback: ImageProcessor.TypedCallback<QualityImageResult>,
        loop: Int = 1, is401: Boolean = false
    ) {
        // Same token-first sequence as filterRequest, with QualityRequestCallback carrying
        // qualityParam and openCostTime instead of a filter type.
        CheckToken.getLazyInstance().oauthToken(false, is401,
            QualityRequestCallback(qualityParam, imagePath, openCostTime, traceId, callback, loop))
    }

    /**
     * 挂起版本的图片质量检测，经由 [qualityRequest] 获取结果。
     */
    private suspend fun requestQualityImage(
        imageUrl: String, qualityParam: QualityParam, traceId: String
    ): QualityImageResult {
        // Always passes openCostTime as true. The coroutine resumes only through
        // QualityResultCallback, so it stays suspended until that callback calls cont.
        return suspendCoroutine { cont ->
            qualityRequest(
                imageUrl, qualityParam, traceId, true,
                QualityResultCallback(cont, traceId, qualityParam)
            )
        }
    }

    /**
     * 图片修复请求（去水印、去手写等），由 [repairPaths] 映射到对应接口
     */
    fun repairRequest(
        imagePath: String, repairType: OcrRepairType, traceId: String = "",
        callback: ImageProcessor.ImageCallback,
        loop: Int = 1, is401: Boolean = false
    ) {
        // Same token-first sequence. RepairRequestCallback receives the repair type, which is
        // looked up in repairPaths.
        CheckToken.getLazyInstance().oauthToken(false, is401,
            RepairRequestCallback(repairType, imagePath, traceId, callback, loop))
    }

    /**
     * 增强AI滤镜处理（协程版本）
     */
    suspend fun enhanceAI(
        context: Context,
        imagePath: String,
        recordCost: Boolean
    ): ImageResult {
        // The trace id is a fresh UUID rather than a value from ServiceTimeRecorder.startRecord.
        // The same id still goes to removeRecord on failure and is passed on to filterRequest.
        val traceId = UUID.randomUUID().toString()
        return suspendCoroutine { continuation ->
            UpLoadToALiYun.upup(context, imagePath, object : UpLoadToALiYun.UploadCallback<String> {
                override fun onFailure(code: Int, msg: String) {
                    ServiceTimeRecorder.removeRecord(traceId)
                    // An upload failure resumes the coroutine with the upload's own code and
                    // message, and an empty result path.
                    continuation.resume(ImageResult(code, "", msg))
                }

                override fun onSuccess(response: RetrofitResult<String>) {
                    // response.data is the uploaded image reference. `!!` throws if the upload
                    // reports success with null data. recordCost fills filterRequest's
                    // imageTransed parameter.
                    filterRequest(
                        response.data!!,
                        OcrFilterType.enhanceAI,
                        recordCost,
                        traceId,
                        object : ImageProcessor.ImageCallback {
                            override fun onFail(msg: String) {
                                ServiceTimeRecorder.removeRecord(traceId)
                                // A processing failure discards msg and always reports the fixed
                                // code 1201, with its text from ErrorMessages.
                                continuation.resume(
                                    ImageResult(1201, "", ErrorMessages.getErrorMessage(1201))
                                )
                            }

                            override fun onSuccess(resultImage: String) {
                                // Success is code 0 with the result image string and an empty
                                // message.
                                continuation.resume(ImageResult(0, resultImage, ""))
                            }
                        })
                }
            })
        }
    }

    /**
     * 增强AI滤镜处理（回调版本）
     */
    fun enhanceAI(
        context: Context,
        imagePath: String,
        recordCost: Boolean,
        callback: ImageProcessor.ImageCallback
    ) {
        // Callback form of the upload-then-filter chain. Here both upload and filter failures
        // reach callback.onFail with their message strings unchanged.
        val traceId = UUID.randomUUID().toString()
        UpLoadToALiYun.upup(context, imagePath, object : UpLoadToALiYun.UploadCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                ServiceTimeRecorder.removeRecord(traceId)
                callback.onFail(msg)
            }

            override fun onSuccess(response: RetrofitResult<String>) {
                // Passes the caller's callback straight to filterRequest, so processing results
                // are not wrapped.
                filterRequest(response.data!!, OcrFilterType.enhanceAI, recordCost, traceId, callback)
            }
        })
    }

    /**
     * 高清AI滤镜处理（协程版本）
     */
    suspend fun hdAI(
        context: Context,
        imagePath: String,
        recordCost: Boolean
    ): ImageResult {
        // Same sequence as the suspend enhanceAI, with OcrFilterType.hdAI as the filter type.
        val traceId = UUID.randomUUID().toString()
        return suspendCoroutine { continuation ->
            UpLoadToALiYun.upup(context, imagePath, object : UpLoadToALiYun.UploadCallback<String> {
                override fun onFailure(code: Int, msg: String) {
                    ServiceTimeRecorder.removeRecord(traceId)
                    // Upload failure: the trace record is removed and the upload's code and
                    // message are returned.
                    continuation.resume(ImageResult(code, "", msg))
                }

                override fun onSuccess(response: RetrofitResult<String>) {
                    filterRequest(
                        response.data!!,
                        OcrFilterType.hdAI,
                        recordCost,
                        traceId,
                        object : ImageProcessor.ImageCallback {
                            override fun onFail(msg: String) {
                                ServiceTimeRecorder.removeRecord(traceId)
                                // Processing failure is reported as code 1201, and msg is dropped.
                                continuation.resume(
                                    ImageResult(1201, "", ErrorMessages.getErrorMessage(1201))
                                )
                            }

                            override fun onSuccess(resultImage: String) {
                                continuation.resume(ImageResult(0, resultImage, ""))
                            }
                        })
                }
            })
        }
    }

    /**
     * 高清AI滤镜处理（回调版本）
     */
    fun hdAI(
        context: Context,
        imagePath: String,
        recordCost: Boolean,
        callback: ImageProcessor.ImageCallback
    ) {
        val traceId = UUID.randomUUID().toString()
        // HdAiCallbackAdapter does the same work as the anonymous callback in the callback form of
        // enhanceAI, using OcrFilterType.hdAI.
        UpLoadToALiYun.upup(context, imagePath, HdAiCallbackAdapter(recordCost, traceId, callback))
    }

    /**
     * 下载处理结果，成功返回保存路径，失败返回 "downLoadFailed"
     */
    suspend fun download(
        url: String,
        filePath: String,
        fileName: String,
        savePath: String,
        imagePath: String,
        traceId: String,
        costType: Int,
        recordCost: Boolean
    ): String = suspendCoroutine { continuation ->
        // 记录开始时间和流量
        var startTime = 0L
        // Traffic and time baselines stay 0 unless recordCost is true.
        var uidRxStart = 0L
        var totalRxStart = 0L
        if (recordCost) {
            startTime = System.currentTimeMillis()
            uidRxStart = TrafficStats.getUidRxBytes(android.os.Process.myUid())
            totalRxStart = TrafficStats.getTotalRxBytes()
        }
        // The file is written to filePath/fileName, but success resumes with savePath. Callers get
        // back savePath whatever the downloader wrote.
        FileDownloader.download(url, filePath, fileName, object : ResultCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                // Removes the entry under imagePath, not url. This method never inserts into
                // pendingRequests itself.
                pendingRequests.remove(imagePath)
                // A failure with code -2 does not resume the continuation, so the caller stays
                // suspended. Any other code resumes it with "downLoadFailed".
                if (code != -2) {
                    continuation.resume("downLoadFailed")
                }
            }

            override fun onSuccess(response: RetrofitResult<String>) {
                if (recordCost) {
                    // Example: if the app's uid counter read 1,000,000 at start and 1,250,000 now,
                    // uidRx is 250,000 bytes. totalRx is the device-wide delta over the same span.
                    val uidRx = TrafficStats.getUidRxBytes(android.os.Process.myUid()) - uidRxStart
                    val totalRx = TrafficStats.getTotalRxBytes() - totalRxStart
                    // costType is passed through unchanged to ServiceTimeRecorder.recordImageCost
                    // together with the time span and both byte deltas.
                    ServiceTimeRecorder.recordImageCost(
                        traceId,
                        savePath,
                        startTime,
                        System.currentTimeMillis(),
                        uidRx,
                        totalRx,
                        costType
                    )
                }
                pendingRequests.remove(imagePath)
                // The response body is ignored. The coroutine resumes with the caller-supplied
                // savePath.
                continuation.resume(savePath)
            }
        })
    }

    // ===== ImageProcessor 接口实现 =====

    fun getRemovedWatermark(imagePath: String, callback: ImageProcessor.ImageCallback) {
        // startRecord returns the trace id. That id is used for the UploadRequest and handed to
        // the upload callback.
        val traceId = ServiceTimeRecorder.startRecord(listOf(8))
        val req = UploadRequest(
            traceId, 0, imagePath, true,
            RemoveHandWritingCallbackUpload(traceId, callback)
        )
        // Uploads imagePath as given, with no call to ImageEngine2.limitLongSide.
        // RemoveHandWritingCallbackUpload reports to callback.
        UpLoadToALiYun.submitRequest(req)
    }

    fun removeWatermark(imagePath: String, callback: ImageProcessor.ImageCallback) {
        // Skips the upload step and sends imagePath directly to the watermark repair endpoint,
        // with an empty trace id and a first attempt that is not flagged as 401.
        repairRequest(imagePath, OcrRepairType.removeWaterMark, "", callback, 1, false)
    }

    /**
     * The image path passes through ImageEngine2.limitLongSide with 3072 before upload.
     * EnhanceAiUploadCallback is the only code here that resumes cont.
     */
    suspend fun uploadAndEnhanceSuspend(imagePath: String, imageTransed: Boolean): ImageResult? {
        return suspendCoroutine { cont ->
            val path = ImageEngine2.limitLongSide(imagePath, 3072)
            val traceId = ServiceTimeRecorder.startRecord(listOf(5))
            val req = UploadRequest(
                traceId, 0, path, true,
                EnhanceAiUploadCallback(imageTransed, traceId, cont)
            )
            // Submitted from inside the suspendCoroutine block, so the request starts only after
            // the coroutine has been suspended.
            UpLoadToALiYun.submitRequest(req)
        }
    }

    fun restoreImage(imagePath: String, callback: ImageProcessor.ImageCallback) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun deskew(imagePath: String, callback: ImageProcessor.ImageCallback) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun sharpen(imagePath: String, callback: ImageProcessor.ImageCallback) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun getSharpened(imagePath: String): ImageResult {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun getBinarized(imagePath: String): ImageResult {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun getDenoised(imagePath: String): ImageResult {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun qualityCheckAsync(imagePath: String, imageTransed: Boolean, callback: ImageProcessor.ImageCallback) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    suspend fun qualityCheckSuspend(
        imagePath: String, qualityParam: QualityParam
    ): QualityImageResult? {
        // No ServiceTimeRecorder record is started here. Both trace ids passed on are empty
        // strings.
        return suspendCoroutine { cont ->
            var uploadPath = imagePath
            // ImageLimiter decides whether the source can be uploaded as is under
            // InputStrategy.FILTER.
            val handler = ImageLimiter(ImageSrc(imagePath), InputStrategy.FILTER)
            // 图片超出限制时先压缩到临时文件，失败则上传原图
            if (!handler.canProcess()) {
                val limitedPath = PathUtils.genTempImagePath("limit")
                // Falls back to the original path when save returns null or the temp path is null.
                // Otherwise it uploads the compressed temp file.
                uploadPath = if (handler.save(limitedPath) == null || limitedPath == null) imagePath else limitedPath
            }
            // Uses UploadRequest2 without isQualityImage. QualityUploadCallback resumes cont with
            // the quality result, or with null when the upload fails.
            val req = UploadRequest2(
                "", 0, uploadPath, true,
                QualityUploadCallback(qualityParam, "", cont)
            )
            UpLoadToALiYun.submitRequest(req)
        }
    }

    fun cropAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun uploadForEnhance(imagePath: String, imageTransed: Boolean, callback: ImageProcessor.ImageCallback) {
        // Same limit-then-upload sequence as uploadAndEnhanceSuspend. Results go to callback
        // through EnhanceAiCallbackUpload instead of a continuation.
        val path = ImageEngine2.limitLongSide(imagePath, 3072)
        val traceId = ServiceTimeRecorder.startRecord(listOf(5))
        val req = UploadRequest(
            traceId, 0, path, true,
            EnhanceAiCallbackUpload(imageTransed, traceId, callback)
        )
        UpLoadToALiYun.submitRequest(req)
    }

    suspend fun uploadAndRepairSuspend(imagePath: String): ImageResult? {
        return suspendCoroutine { cont ->
            val path = ImageEngine2.limitLongSide(imagePath, 3072)
            // Records under a different algorithm list than the enhance flow.
            // RemoveMoireUploadCallback resumes cont.
            val traceId = ServiceTimeRecorder.startRecord(listOf(9))
            val req = UploadRequest(
                traceId, 0, path, true,
                RemoveMoireUploadCallback(traceId, cont)
            )
            UpLoadToALiYun.submitRequest(req)
        }
    }

    fun getBinaryzationSync(imagePath: String, imageTransed: Boolean): ImageResult {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun removeHandwriting(imagePath: String, callback: ImageProcessor.ImageCallback) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun uploadForQuality(imagePath: String, imageTransed: Boolean, callback: ImageProcessor.ImageCallback) {
        // The path goes through limitLongSide with 3072. QualityCallbackAdapter receives
        // imageTransed and forwards results to callback.
        val path = ImageEngine2.limitLongSide(imagePath, 3072)
        val traceId = ServiceTimeRecorder.startRecord(listOf(11))
        val req = UploadRequest(
            traceId, 0, path, true,
            QualityCallbackAdapter(imageTransed, traceId, callback)
        )
        UpLoadToALiYun.submitRequest(req)
    }

    fun uploadForHdEnhance(imagePath: String, callback: ImageProcessor.ImageCallback) {
        val path = ImageEngine2.limitLongSide(imagePath, 3072)
        // Starts a record with the same list as uploadAndRepairSuspend, and
        // RemoveMoireCallbackUpload reports to callback.
        val traceId = ServiceTimeRecorder.startRecord(listOf(9))
        val req = UploadRequest(
            traceId, 0, path, true,
            RemoveMoireCallbackUpload(traceId, callback)
        )
        UpLoadToALiYun.submitRequest(req)
    }

    suspend fun uploadAndFilterSuspend(imagePath: String, imageTransed: Boolean): ImageResult {
        return suspendCoroutine { cont ->
            val path = ImageEngine2.limitLongSide(imagePath, 3072)
            // The id from startRecord serves as the upload's trace id and is also handed to
            // FilterAiUploadCallback, which resumes cont.
            val uid = ServiceTimeRecorder.startRecord(listOf(11))
            val req = UploadRequest(
                uid, 0, path, true,
                FilterAiUploadCallback(imageTransed, uid, cont)
            )
            UpLoadToALiYun.submitRequest(req)
        }
    }

    suspend fun uploadAndHdSuspend(imagePath: String): ImageResult? {
        return suspendCoroutine { cont ->
            val traceId = ServiceTimeRecorder.startRecord(listOf(8))
            val req = UploadRequest(
                traceId, 0, imagePath, true,
                RemoveHandWritingUploadCallback(traceId, cont)
            )
            UpLoadToALiYun.submitRequest(req)
        }
    }

    fun getCachedResult(imagePath: String): ImageResult {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun getTrimmed(imagePath: String, cardType: Int): ImageResult {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    suspend fun detectCardSuspend(imagePath: String): ImageResult? {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    fun stitchImages(imagePath: String, callback: ImageProcessor.ImageCallback) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    suspend fun qualityImage(
        imageInfo: ImageInfo, qualityParam: QualityParam
    ): QualityImageResult? {
        // 记录图片质量检测请求时间点
        val traceId = ServiceTimeRecorder.startRecord(
            ServiceTimeRecorder.buildAlgoTypes(qualityParam)
        )
        // When the image already has a remote url, the upload is skipped and the url is queried
        // directly under the new trace id.
        if (!imageInfo.url.isNullOrEmpty()) {
            return requestQualityImage(imageInfo.url!!, qualityParam, traceId)
        }
        return suspendCoroutine { cont ->
            var originalSize = 0
            var uploadPath: String? = imageInfo.path
            val limiterSrc = ImageSrc(imageInfo.path)
            val callback = ImageLimiter(limiterSrc, InputStrategy.FILTER)
            // 图片超出限制时先压缩到临时文件，失败则上传原图
            if (!callback.canProcess()) {
                // The temp path may be null. In that case uploadPath is reset to imageInfo.path
                // after save, whatever save returned.
                uploadPath = PathUtils.genTempImagePath("limit")
                val res = callback.save(uploadPath)
                if (res != null) {
                    // The cast throws ClassCastException if res.param is not an Int. The value
                    // becomes the reported compress quality.
                    originalSize = res.param as Int
                    if (uploadPath == null) {
                        uploadPath = imageInfo.path
                    }
                } else {
                    // save returned null, so the original file is uploaded instead.
                    uploadPath = imageInfo.path
                }
            }
            // Reported on every upload path, including the uncompressed case with quality 0. It is
            // not reported when the url shortcut returns early.
            EventReportAllUtils.instance.report(
                EventReportAll(
                    "img_compress",
                    params = mapOf("img_compress_quality" to originalSize)
                )
            )
            val request = QualityUploadCallback(qualityParam, traceId, cont)
            // Unlike qualityCheckSuspend, this request carries the real trace id and
            // isQualityImage = true.
            val req = UploadRequest2(
                traceId, 0, uploadPath, true, request, isQualityImage = true
            )
            UpLoadToALiYun.submitRequest(req)
        }
    }

    // ===== 上传 + 远程处理流程的内部回调类 =====

    /**
     * 质量检测上传回调：上传成功后查询远程检测结果。
     */
    private class QualityUploadCallback(
        val qualityParam: QualityParam, val traceId: String,
        val cont: Continuation<QualityImageResult?>
    ) : UpLoadToALiYun.RequestListener {
        /** 质量检测结果回调：成功时返回结果，失败时返回带错误信息的结果 */
        private class QualityContinuationCallback(
            val cont: Continuation<QualityImageResult?>, val qualityParam: QualityParam
        ) : ImageProcessor.TypedCallback<QualityImageResult> {
            /**
             * Resumes the outer coroutine with the remote result unchanged.
             */
            override fun onSuccess(result: QualityImageResult) {
                cont.resume(result)
            }
            /**
             * Keeps the server's errorCode but always takes its message from ErrorMessages for
             * 1201, and msg is dropped.
             */
            override fun onFail(errorCode: Int, msg: String) {
                cont.resume(
                    QualityImageResult(errorCode, qualityParam, ErrorMessages.getErrorMessage(1201))
                )
            }
        }

        /**
         * result is the uploaded image reference. It is sent to qualityRequest as imagePath, with
         * openCostTime forced to true.
         */
        override fun onSuccess(result: String, eTag: Long) {
            NetFilterService.qualityRequest(
                result, qualityParam, traceId, true,
                QualityContinuationCallback(cont, qualityParam)
            )
        }
        /**
         * An upload failure resumes with null, so callers cannot tell it apart from other null
         * outcomes and receive no message.
         */
        override fun onFailed(msg: String) {
            cont.resume(null)
        }
    }

    /**
     *  高清AI上传到阿里云oss图片的回调函数
     * @param recordCost 是否记录耗时
     * @param traceId 追踪ID
     * @param callback 图片处理结果回调
     */
    class HdAiCallbackAdapter(
        private val recordCost: Boolean,
        private val traceId: String,
        private val callback: ImageProcessor.ImageCallback
    ) : UpLoadToALiYun.UploadCallback<String> {

        /**
         * Sends the uploaded reference to the hdAI filter. recordCost fills filterRequest's
         * imageTransed parameter, and `!!` throws on null data.
         */
        override fun onSuccess(response: RetrofitResult<String>) {
            filterRequest(response.data!!, OcrFilterType.hdAI, recordCost, traceId, callback)
        }

        /**
         * Removes the trace record before the caller sees the upload's failure message.
         */
        override fun onFailure(code: Int, msg: String) {
            ServiceTimeRecorder.removeRecord(traceId)
            callback.onFail(msg)
        }
    }
}
