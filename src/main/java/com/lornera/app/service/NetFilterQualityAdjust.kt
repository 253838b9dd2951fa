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

/*
 * NetFilterService's quality adjustment through the image-adjust API (strength, contrast, sat ...
 * sent as QualityImageRequest through AppRequest), moved here from NetFilterService: it belongs to
 * another version of the service (no QualityImageRequest, AppRequest or sealed RetrofitResult in
 * the project, and QualityParam has none of those fields) and nothing calls it.
 */

/**
 * 质量优化处理：上传图片到OSS后调用质量处理接口
 *
 * @param context 上下文对象
 * @param imagePath 原图地址
 * @param originalParams 质量参数
 * @return QualityImageResult 处理结果
 */
suspend fun NetFilterService.quality(
    context: Context,
    imagePath: String,
    originalParams: QualityParam
): QualityImageResult {
    // Upload failure returns the upload's code with the original params. Failures after upload
    // come back through QualityContinuationCallback.
    return suspendCoroutine { continuation ->
        UpLoadToALiYun.upup(
            context, imagePath,
            QualityUploadResultCallback(originalParams, imagePath, continuation)
        )
    }
}

/**
 * 质量优化请求处理
 */
fun NetFilterService.qualityRequest(
    ossUrl: String,
    param: QualityParam,
    imagePath: String,
    isRetry: Boolean,
    callback: ImageProcessor.ImageCallback,
    retryCount: Int = 0,
    recordCost: Boolean = false
) {
    // Started before the coroutine launches, so the record exists before any removeRecord
    // below.
    val traceId = ServiceTimeRecorder.startRecord(listOf(11))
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
                            FileUtils.getFileName(tempPath)!!,
                            FileUtils.getDirName(tempPath)!!,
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
 * 上传回调
 */
private class QualityUploadResultCallback(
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
        NetFilterService.qualityRequest(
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
