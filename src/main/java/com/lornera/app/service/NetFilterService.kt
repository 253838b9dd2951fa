package com.lornera.app.service

import android.content.Context
import android.net.TrafficStats
import com.blankj.utilcode.util.h0_2
import com.lornera.app.api.FileDownloader
import com.lornera.app.api.ResultCallback
import com.lornera.app.api.extension.UpLoadToALiYun
import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.views.edit.bean.ImageResult
import com.lornera.app.views.edit.bean.QualityImageResult
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.type.OcrFilterType
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Shared by every call. Each entry maps an in-flight image to its callback and is removed on every
 * terminal path. A second request for the same key overwrites the earlier callback.
 */
object NetFilterService {
    // 正在处理中的请求，以图片路径为键
    private val pendingRequests = ConcurrentHashMap<String, ImageProcessor.ImageCallback>()

    /**
     * 增强AI滤镜处理（协程版本）
     */
    suspend fun enhanceAI(
        context: Context,
        imagePath: String,
        recordCost: Boolean
    ): ImageResult {
        val traceId = UUID.randomUUID().toString()
        // Each branch below resumes exactly once. Upload failure passes the upload's own code and
        // message. A filter failure always becomes code 1201 with its fixed message, discarding
        // the callback's text.
        return suspendCoroutine { continuation ->
            UpLoadToALiYun.upup(context, imagePath, object : UpLoadToALiYun.UploadCallback<String> {
                override fun onFailure(code: Int, msg: String) {
                    // Upload and filter failures drop the timing record. Only a successful run
                    // keeps it.
                    ServiceTimeRecorder.removeRecord(traceId)
                    continuation.resume(ImageResult(code, "", msg))
                }

                override fun onSuccess(response: RetrofitResult<String>) {
                    filterRequest(
                        response.data!!,
                        OcrFilterType.enhanceAI,
                        recordCost,
                        traceId,
                        object : ImageProcessor.ImageCallback {
                            override fun onFail(msg: String) {
                                ServiceTimeRecorder.removeRecord(traceId)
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
     * 增强AI滤镜处理（回调版本）
     */
    fun enhanceAI(
        context: Context,
        imagePath: String,
        recordCost: Boolean,
        callback: ImageProcessor.ImageCallback
    ) {
        // Same flow as the suspending variant, but only the upload message reaches the callback;
        // its code is dropped.
        val traceId = UUID.randomUUID().toString()
        UpLoadToALiYun.upup(context, imagePath, object : UpLoadToALiYun.UploadCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                ServiceTimeRecorder.removeRecord(traceId)
                callback.onFail(msg)
            }

            override fun onSuccess(response: RetrofitResult<String>) {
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
        val traceId = UUID.randomUUID().toString()
        return suspendCoroutine { continuation ->
            UpLoadToALiYun.upup(context, imagePath, object : UpLoadToALiYun.UploadCallback<String> {
                override fun onFailure(code: Int, msg: String) {
                    ServiceTimeRecorder.removeRecord(traceId)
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
        // HdAiCallbackAdapter does what the inline object in enhanceAI does, with
        // OcrFilterType.hdAI.
        UpLoadToALiYun.upup(context, imagePath, HdAiCallbackAdapter(recordCost, traceId, callback))
    }

    /**
     * 质量优化处理：上传图片到OSS后调用质量处理接口
     *
     * @param context 上下文对象
     * @param imagePath 原图地址
     * @param originalParams 质量参数
     * @return QualityImageResult 处理结果
     */
    suspend fun quality(
        context: Context,
        imagePath: String,
        originalParams: QualityParam
    ): QualityImageResult {
        // Upload failure returns the upload's code with the original params. Failures after upload
        // come back through QualityContinuationCallback.
        return suspendCoroutine { continuation ->
            UpLoadToALiYun.upup(
                context, imagePath,
                QualityUploadCallback(originalParams, imagePath, continuation)
            )
        }
    }

    /**
     * 质量优化请求处理
     */
    fun qualityRequest(
        ossUrl: String,
        param: QualityParam,
        imagePath: String,
        isRetry: Boolean,
        callback: ImageProcessor.ImageCallback,
        retryCount: Int = 0,
        recordCost: Boolean = false
    ) {
        val traceId = UUID.randomUUID().toString()
        // Started before the coroutine launches, so the record exists before any removeRecord
        // below.
        ServiceTimeRecorder.startQuality(traceId)
        CoroutineScope(Dispatchers.IO).launch {
            // The server receives the same traceId that keys the local timing record.
            val body = QualityImageRequest(
                url = ossUrl,
                strength = param.strength,
                contrast = param.contrast,
                sat = param.sat,
                highlight = param.highlight,
                shadow = param.shadow,
                sharp = param.sharp,
                extra0 = param.extra0,
                extra1 = param.extra1,
                trace_id = traceId
            )
            val service = AppRequest.getNetFilterService()
            when (val result = service.qualityRequestDefault(body)) {
                is RetrofitResult.SUCCESS -> {
                    try {
                        // A null payload becomes the text "null". Parsing it throws and lands in
                        // the catch, reported as 1204 plus the exception message.
                        val json = JSONObject(result.data.toString())
                        if (json.getInt("code") == 0) {
                            ServiceTimeRecorder.recordProcessTime(
                                traceId,
                                System.currentTimeMillis()
                            )
                            val tempPath =
                                PathUtils.genTempPath(imagePath, OcrFilterType.enhanceAI.name)
                            val resultPath = download(
                                json.getString("data"),
                                h0_2.Q(tempPath)!!,
                                h0_2.y(tempPath)!!,
                                tempPath,
                                imagePath,
                                traceId,
                                retryCount,
                                recordCost
                            )
                            // download returns savePath (here tempPath) on success and the
                            // "downLoadFailed" marker otherwise. Any path other than tempPath
                            // counts as failure 1200.
                            if (resultPath == tempPath) {
                                callback.onSuccess(tempPath)
                            } else {
                                ServiceTimeRecorder.removeRecord(traceId)
                                callback.onFail(ErrorMessages.getErrorMessage(1200))
                            }
                        } else {
                            ServiceTimeRecorder.removeRecord(traceId)
                            // The message is the raw response text with the server's msg appended
                            // directly.
                            callback.onFail(msg = result.data.toString() + json.getString("msg"))
                        }
                    } catch (e: Exception) {
                        ServiceTimeRecorder.removeRecord(traceId)
                        callback.onFail(ErrorMessages.getErrorMessage(1204) + e.message)
                    }
                }

                is RetrofitResult.ERROR -> {
                    ServiceTimeRecorder.removeRecord(traceId)
                    // Falls back to 1210 when the error carries no code.
                    val code = result.code ?: 1210
                    callback.onFail(ErrorMessages.getErrorMessage(code))
                }
            }
        }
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
        var uidRxStart = 0L
        var totalRxStart = 0L
        // Sampling happens only when recordCost is set. Otherwise the starts stay 0 and onSuccess
        // skips recording, so the zeros are never used.
        if (recordCost) {
            startTime = System.currentTimeMillis()
            uidRxStart = TrafficStats.getUidRxBytes(android.os.Process.myUid())
            totalRxStart = TrafficStats.getTotalRxBytes()
        }
        FileDownloader.download(url, filePath, fileName, object : ResultCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                // Entries are removed by the local image path here. filterRequest registers them
                // under the OSS URL.
                pendingRequests.remove(imagePath)
                if (code != -2) {
                    continuation.resume("downLoadFailed")
                }
            }

            override fun onSuccess(response: RetrofitResult<String>) {
                if (recordCost) {
                    // Bytes received during the download, e.g. 1,000,000 before and 1,250,000
                    // after gives 250,000. The uid figure counts only this app. The total figure
                    // counts the whole device, so other traffic in the same window is included.
                    val uidRx = TrafficStats.getUidRxBytes(android.os.Process.myUid()) - uidRxStart
                    val totalRx = TrafficStats.getTotalRxBytes() - totalRxStart
                    ServiceTimeRecorder.recordDownload(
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
                continuation.resume(savePath)
            }
        })
    }

    /**
     * 滤镜请求处理
     *
     * @param imagePath OSS上的图片URL
     * @param filterType 滤镜类型
     * @param recordCost 是否记录耗时
     * @param traceId 追踪ID
     * @param callback 图片处理结果回调
     */
    fun filterRequest(
        imagePath: String,
        filterType: OcrFilterType,
        recordCost: Boolean,
        traceId: String,
        callback: ImageProcessor.ImageCallback,
        retryCount: Int = 0,
        isRetry: Boolean = false
    ) {
        // Keyed by the OSS URL. The error branch, the catch, handleFilterError and both
        // FilterDownloadCallback paths all remove this entry.
        pendingRequests[imagePath] = callback
        ServiceTimeRecorder.startQuality(traceId)
        val paramMap = mapOf(
            "fileUrl" to imagePath,
            "user_prompt" to ""
        )
        AppRequest.filterRequest(paramMap, object : ResultCallback<String> {
            override fun onSuccess(response: RetrofitResult<String>) {
                // Processing time is measured from the moment the filter response arrives, not
                // from when the request was sent.
                val processStartTime = System.currentTimeMillis()
                // The parameter shadows the outer response. Parsing and the download start run on
                // the IO dispatcher, off the callback's thread.
                val call: (String) -> Unit = { response ->
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            val json = JSONObject(response)
                            when (json.getInt("code")) {
                                0 -> {
                                    ServiceTimeRecorder.recordProcessTime(traceId, processStartTime)
                                    val tempPath = PathUtils.genTempPath(imagePath, filterType.name)
                                    val filePath = h0_2.Q(tempPath)
                                    val fileName = h0_2.y(tempPath)
                                    val url = json.getString("data")
                                    // Not awaited. The outcome reaches the caller only through
                                    // FilterDownloadCallback.
                                    FileDownloader.download(
                                        url!!,
                                        filePath!!,
                                        fileName!!,
                                        FilterDownloadCallback(traceId, imagePath, tempPath, callback)
                                    )
                                }

                                else -> {
                                    ServiceTimeRecorder.removeRecord(traceId)
                                    pendingRequests.remove(imagePath)
                                    val errorMessage = json.getString("msg")
                                    // The server's msg is not surfaced. Every non-zero code yields
                                    // the fixed 1201 message.
                                    callback.onFail(
                                        ErrorMessages.getErrorMessage(1201)
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            ServiceTimeRecorder.removeRecord(traceId)
                            pendingRequests.remove(imagePath)
                            callback.onFail(
                                ErrorMessages.getErrorMessage(1201)
                            )
                        }
                    }
                }
                // Null data becomes an empty string. JSONObject rejects it, so the catch reports
                // 1201.
                call(response.data.orEmpty())
            }

            override fun onFailure(code: Int, msg: String) {
                handleFilterError(code, traceId, imagePath, callback)
            }
        })
    }

    /**
     * 处理滤镜请求错误
     */
    private fun handleFilterError(
        errorCode: Int,
        traceId: String,
        imagePath: String,
        callback: ImageProcessor.ImageCallback
    ) {
        // The transport error code goes straight to ErrorMessages without remapping.
        ServiceTimeRecorder.removeRecord(traceId)
        pendingRequests.remove(imagePath)
        callback.onFail(ErrorMessages.getErrorMessage(errorCode))
    }

    /**
     * 上传回调
     */
    private class QualityUploadCallback(
        private val originalParams: QualityParam,
        private val imagePath: String,
        private val continuation: Continuation<QualityImageResult>
    ) : UpLoadToALiYun.UploadCallback<String> {
        /**
         * No timing record exists yet at this point, because qualityRequest starts it only after a
         * successful upload.
         */
        override fun onFailure(code: Int, msg: String) {
            continuation.resume(
                QualityImageResult(code, originalParams, msg)
            )
        }

        override fun onSuccess(response: RetrofitResult<String>) {
            qualityRequest(
                response.data!!,
                originalParams,
                imagePath,
                false,
                QualityContinuationCallback(continuation, originalParams)
            )
        }
    }

    /**
     * 继续回调
     */
    private class QualityContinuationCallback(
        private val continuation: Continuation<QualityImageResult>,
        private val originalParams: QualityParam
    ) : ImageProcessor.ImageCallback {
        override fun onSuccess(resultImage: String) {
            continuation.resume(
                QualityImageResult(
                    errorCode = 0,
                    processedPath = resultImage,
                    qualityParam = originalParams,
                    message = "成功"
                )
            )
        }

        /**
         * Every processing failure uses Global.RETROFIT_ERROR_CODE and returns the original params
         * alongside the message.
         */
        override fun onFail(msg: String) {
            continuation.resume(
                QualityImageResult(
                    errorCode = Global.RETROFIT_ERROR_CODE,
                    qualityParam = originalParams,
                    errorMsg = msg
                )
            )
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

        override fun onSuccess(response: RetrofitResult<String>) {
            filterRequest(response.data!!, OcrFilterType.hdAI, recordCost, traceId, callback)
        }

        override fun onFailure(code: Int, msg: String) {
            ServiceTimeRecorder.removeRecord(traceId)
            callback.onFail(msg)
        }
    }

    /**
     * 滤镜结果下载回调
     * @param traceId 追踪ID
     * @param imagePath 图片路径
     * @param tempPath 临时路径
     * @param callback 图片处理结果回调
     */
    private class FilterDownloadCallback(
        private val traceId: String,
        private val imagePath: String,
        private val tempPath: String,
        private val callback: ImageProcessor.ImageCallback
    ) : ResultCallback<String> {

        /**
         * The timing record is kept on success. Only the failure path removes it.
         */
        override fun onSuccess(response: RetrofitResult<String>) {
                pendingRequests.remove(imagePath)
                callback.onSuccess(tempPath)
        }

        override fun onFailure(code: Int, msg: String) {
                ServiceTimeRecorder.removeRecord(traceId)
                pendingRequests.remove(imagePath)
                callback.onFail(ErrorMessages.getErrorMessage(1200))
        }

    }
}
