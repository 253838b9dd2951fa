/*
 * Runs image filters, repairs and card cropping on the device through one shared RsalgorithmApi
 * instance and a CardService taken from Koin, and writes each output to a freshly generated temp
 * path. Each implemented operation follows the same steps: generate an output path, time only the
 * native call with System.currentTimeMillis, record the elapsed milliseconds with
 * LocalTimeRecorder under a numeric function code, then turn a zero return code into success
 * carrying the output path. Any other return code becomes a failure with a message from
 * ErrorMessages. Results come back either as an ImageResult or through an
 * ImageProcessor.ImageCallback, and removeWaterMarkChecked suspends a coroutine until a model
 * check answers.
 */
package com.lornera.app.service

import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.localAlgorithmTimeConsume.LocalTimeRecorder
import com.lornera.app.mob.sdkerror.SDKErrorFunc
import com.lornera.app.mob.sdkerror.SDKErrorReporter
import com.lornera.app.views.edit.bean.ImageInfo
import com.lornera.app.views.edit.bean.ImageResult
import com.lornera.app.views.edit.bean.QualityImageResult
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.type.OcrRepairType
import com.lornera.rsalgorithm.RsType
import com.lornera.rsalgorithm.RsalgorithmApi
import com.lornera.rsalgorithm.modelManager.ModelManager
import com.taldetia.core.yscore.card.CardService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * 本地同步滤镜算法服务
 * 通过 RsalgorithmApi 使用本地 so 库进行图片处理
 */
object LocalFilterService : KoinComponent {

    /**
     * One instance serves every method, so clearTempFiles and the closeEngine call in
     * repairWithCallback act on the same engine state that all other operations use.
     */
    private val algorithmApi = RsalgorithmApi.getInstance()

    // ==================== ImageProcessor 接口实现 ====================

    fun getRotated(imagePath: String, imageTransed: Boolean): ImageResult {
        // The output path is chosen before the native call, which writes to it; the path is
        // returned only when the code is 0, and a failed result carries an empty path.
        val tempPath = PathUtils.genTempImagePath()
        val startTime = System.currentTimeMillis()
        val code = algorithmApi.enhanceFilter(tempPath, imagePath, imageTransed)
        val endTime = System.currentTimeMillis()
        // Only the native call is timed, and it is recorded under code 1;
        // enhanceFilterAsyncWithTransed records under the same code, so both entry points share
        // one bucket.
        LocalTimeRecorder.recordCost(imagePath, 1, endTime - startTime)

        return if (code == 0) {
            ImageResult(0, tempPath, "")
        } else {
            // The native error code is passed through unchanged, so callers can tell failures
            // apart by code as well as by message.
            ImageResult(code, "", ErrorMessages.getErrorMessage(code))
        }
    }

    fun getBinarized(imagePath: String): ImageResult {
        val tempPath = PathUtils.genTempImagePath()
        val startTime = System.currentTimeMillis()
        val code = algorithmApi.deColorFilter(tempPath, imagePath)
        val endTime = System.currentTimeMillis()
        // Recorded under code 12, the same code deColorFilterAsync uses for the same native call.
        LocalTimeRecorder.recordCost(imagePath, 12, endTime - startTime)

        return if (code == 0) {
            ImageResult(0, tempPath, "")
        } else {
            ImageResult(code, "", ErrorMessages.getErrorMessage(code))
        }
    }

    fun getDenoised(imagePath: String): ImageResult {
        return enhance(imagePath, RsType.EnhanceFunction.sharpen)
    }

    /**
     * Delegates to enhance, so the output path comes from genTempPath on the source path and type
     * name rather than from genTempImagePath.
     */
    fun getSharpened(imagePath: String): ImageResult {
        return enhance(imagePath, RsType.EnhanceFunction.sharpen)
    }

    fun getCachedResult(imagePath: String): ImageResult {
        return enhance(imagePath, RsType.EnhanceFunction.shengmo)
    }

    fun getTrimmed(imagePath: String, cardType: Int): ImageResult {
        // Cropping is delegated to processCard, which reports every crop failure as the fixed code
        // 1201.
        return processCard(imagePath)
    }

    // ==================== 回调版本实现 ====================

    fun enhanceFilterAsyncWithTransed(imagePath: String, imageTransed: Boolean, callback: ImageProcessor.ImageCallback) {
        // Runs the native call on the calling thread and calls onSuccess or onFail before
        // returning, so the callback fires synchronously inside this method.
        val tempPath = PathUtils.genTempImagePath()
        val startTime = System.currentTimeMillis()
        val code = algorithmApi.enhanceFilter(tempPath, imagePath, imageTransed)
        val endTime = System.currentTimeMillis()
        LocalTimeRecorder.recordCost(imagePath, 1, endTime - startTime)

        if (code == 0) {
            callback.onSuccess(tempPath)
        } else {
            callback.onFail(ErrorMessages.getErrorMessage(code))
        }
    }

    fun enhanceSharpenAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        // All three enhancement callback methods differ only in the EnhanceFunction value they
        // pass to enhanceWithCallback.
        enhanceWithCallback(imagePath, RsType.EnhanceFunction.sharpen, callback)
    }

    fun enhanceShengmoAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        enhanceWithCallback(imagePath, RsType.EnhanceFunction.shengmo, callback)
    }

    fun enhanceBrightnessAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        enhanceWithCallback(imagePath, RsType.EnhanceFunction.brightness, callback)
    }

    fun deColorFilterAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        // Same steps as getBinarized, with the result delivered to the callback instead of being
        // returned.
        val tempPath = PathUtils.genTempImagePath()
        val startTime = System.currentTimeMillis()
        val code = algorithmApi.deColorFilter(tempPath, imagePath)
        val endTime = System.currentTimeMillis()
        LocalTimeRecorder.recordCost(imagePath, 12, endTime - startTime)

        if (code == 0) {
            callback.onSuccess(tempPath)
        } else {
            callback.onFail(ErrorMessages.getErrorMessage(code))
        }
    }

    fun removeShadowAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        TODO("Not yet implemented")
    }

    fun removeHandWritingAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        TODO("Not yet implemented")
    }

    fun removeMoireAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        TODO("Not yet implemented")
    }

    fun trimAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        TODO("Not yet implemented")
    }

    fun removeMoireWithTransed(imagePath: String, imageTransed: Boolean, callback: ImageProcessor.ImageCallback) {
        TODO("Not yet implemented")
    }

    fun removeShadowWithTransed(imagePath: String, imageTransed: Boolean, callback: ImageProcessor.ImageCallback) {
        TODO("Not yet implemented")
    }

    fun removeWaterMarkAsync(imagePath: String, callback: ImageProcessor.ImageCallback) {
        TODO("Not yet implemented")
    }

    suspend fun qualityEnhanceSuspend(
        imageInfo: ImageInfo,
        qualityParam: QualityParam
    ): QualityImageResult {
        TODO("Not yet implemented")
    }

    // ==================== 协程 suspend 版本实现 ====================

    suspend fun enhanceFilterSuspend(imagePath: String, imageTransed: Boolean): ImageResult {
        TODO("Not yet implemented")
    }

    suspend fun deColorFilterSuspend(imagePath: String): ImageResult {
        TODO("Not yet implemented")
    }

    suspend fun removeShadowSuspend(imagePath: String): ImageResult {
        TODO("Not yet implemented")
    }

    suspend fun removeWaterMarkSuspend(imagePath: String, imageTransed: Boolean): ImageResult {
        TODO("Not yet implemented")
    }

    fun clearTempFiles(){
        // Clears temporary files through the shared engine; paths returned by earlier calls may
        // point into what it clears, so callers should finish with them first.
        algorithmApi.clearTemp()
    }

    suspend fun qualityRepairSuspend(
        imagePath: String,
        qualityParam: QualityParam
    ): QualityImageResult {
        TODO("Not yet implemented")
    }

    // ==================== 额外的本地方法 ====================

    /**
     * 图像增强滤镜
     */
    fun enhance(imagePath: String, enhanceType: RsType.EnhanceFunction): ImageResult {
        // The output path is derived from the source path and the enhancement name, for example
        // the sharpen name for a sharpen call.
        val tempPath = PathUtils.genTempPath(imagePath, enhanceType.name)
        val startTime = System.currentTimeMillis()
        val code = algorithmApi.imageEnhance(tempPath, imagePath, enhanceType)
        val endTime = System.currentTimeMillis()
        // As a when expression without an else, it must cover every EnhanceFunction entry, so
        // adding an entry fails compilation here and in enhanceWithCallback until a code is
        // chosen; contrast is recorded under -1.
        val funcCode = when (enhanceType) {
            RsType.EnhanceFunction.shengmo -> 4
            RsType.EnhanceFunction.sharpen -> 2
            RsType.EnhanceFunction.brightness -> 3
            RsType.EnhanceFunction.contrast -> -1
        }
        LocalTimeRecorder.recordCost(imagePath, funcCode, endTime - startTime)

        return if (code == 0) {
            ImageResult(0, tempPath, "")
        } else {
            ImageResult(code, "", ErrorMessages.getErrorMessage(code))
        }
    }

    /**
     * Mirrors enhance step for step, so the function code mapping below must be kept the same as
     * in enhance.
     */
    fun enhanceWithCallback(imagePath: String, enhanceType: RsType.EnhanceFunction, callback: ImageProcessor.ImageCallback) {
        val tempPath = PathUtils.genTempPath(imagePath, enhanceType.name)
        val startTime = System.currentTimeMillis()
        val code = algorithmApi.imageEnhance(tempPath, imagePath, enhanceType)
        val endTime = System.currentTimeMillis()
        val funcCode = when (enhanceType) {
            RsType.EnhanceFunction.shengmo -> 4
            RsType.EnhanceFunction.sharpen -> 2
            RsType.EnhanceFunction.brightness -> 3
            RsType.EnhanceFunction.contrast -> -1
        }
        LocalTimeRecorder.recordCost(imagePath, funcCode, endTime - startTime)

        if (code == 0) {
            callback.onSuccess(tempPath)
        } else {
            callback.onFail(ErrorMessages.getErrorMessage(code))
        }
    }

    /**
     * 裁剪：卡证、方形折页
     */
    fun processCard(imagePath: String): ImageResult {
        val tempPath = PathUtils.genTempImagePath()
        // Resolved from Koin on every call through KoinComponent.get, which throws if no
        // CardService definition is registered.
        val cardService: CardService = get()
        val startTime = System.currentTimeMillis()
        val result = cardService.cropAndSave(tempPath, imagePath)
        val endTime = System.currentTimeMillis()
        LocalTimeRecorder.recordCost(imagePath, 10, endTime - startTime)
        // Only isSuccess is read from the crop result; any failure detail is dropped and replaced
        // by code 1201 and its message.
        return if (result.isSuccess) {
            ImageResult(0, tempPath, "")
        } else {
            ImageResult(1201, "", ErrorMessages.getErrorMessage(1201))
        }
    }

    // ==================== 修复功能 ====================

    /**
     * 修复：去水印、去手写、去摩尔纹、去阴影
     */
    fun repairWithCallback(imagePath: String, repairType: OcrRepairType, callback: ImageProcessor.ImageCallback) {
        // The output path includes repairType.name, so each repair kind writes to a different
        // derived path for the same source image.
        val tempPath = PathUtils.genTempPath(imagePath, repairType.name)
        val startTime = System.currentTimeMillis()
        // Each branch pairs the native return code with its function code; for example,
        // removeMoire yields (c, 9). Any other repair type makes no native call and yields (-1,
        // -1), so the time is recorded under -1 and the callback receives the message for -1.
        val (code, funcCode) = when (repairType) {
            OcrRepairType.removeWaterMark -> {
                val c = algorithmApi.removeWaterMark(tempPath, imagePath)
                Pair(c, 7)
            }
            OcrRepairType.removeHandWriting -> {
                val c = algorithmApi.removeHandWriting(tempPath, imagePath)
                Pair(c, 8)
            }
            OcrRepairType.removeMoire -> {
                val c = algorithmApi.removeMoire(tempPath, imagePath)
                Pair(c, 9)
            }
            OcrRepairType.removeShadow -> {
                val c = algorithmApi.removeShadow(tempPath, imagePath)
                Pair(c, 6)
            }
            else -> {
                Pair(-1, -1)
            }
        }
        val endTime = System.currentTimeMillis()
        LocalTimeRecorder.recordCost(imagePath, funcCode, endTime - startTime)
        // Only watermark removal failures go to SDKErrorReporter; failures of the other repairs
        // reach just the callback.
        if (code != 0 && repairType == OcrRepairType.removeWaterMark) {
            SDKErrorReporter.report(SDKErrorFunc.RemoveWaterMark, code)
        }

        if (code == 0) {
            callback.onSuccess(tempPath)
        } else {
            callback.onFail(ErrorMessages.getErrorMessage(code))
        }
        // The engine is closed only after the callback returns, so the callback runs while the
        // engine is still open; if the callback throws, this line is never reached.
        algorithmApi.closeEngine()
    }

    suspend fun removeWaterMarkChecked(imagePath: String): ImageResult {
        // Suspends until ModelManager answers. suspendCoroutine allows only one resume, so a
        // callback that fires twice would throw on the second resume.
        return suspendCoroutine { continuation ->
            // 先检查去水印所需模型
            ModelManager.check(
                arrayOf(7),
                callback = object : ModelManager.CheckCallback {
                    // The check runs for the single value 7, the same value this method later
                    // records as its function code.
                    override fun onFailed(funType: Int, err: Int, msg: String) {
                        // The error from the model check becomes the result code, and its message
                        // is looked up the same way as for native errors.
                        continuation.resume(ImageResult(err, "", ErrorMessages.getErrorMessage(err)))
                    }

                    override fun onSuccess(funType: Int) {
                        // This runs on whichever thread ModelManager uses for onSuccess, and the
                        // native call blocks that thread until it finishes.
                        val tempPath = PathUtils.genTempPath(imagePath, "removeWaterMark")
                        val startTime = System.currentTimeMillis()
                        val result = algorithmApi.removeWaterMark(tempPath, imagePath)
                        val endTime = System.currentTimeMillis()
                        LocalTimeRecorder.recordCost(imagePath, 7, endTime - startTime)
                        // Reporting matches repairWithCallback's watermark branch, so a failure is
                        // reported whichever entry point is used.
                        if (result != 0) {
                            SDKErrorReporter.report(SDKErrorFunc.RemoveWaterMark, result)
                        }
                        if (result == 0) {
                            continuation.resume(ImageResult(0, tempPath, ""))
                        } else {
                            continuation.resume(ImageResult(result, "", ErrorMessages.getErrorMessage(result)))
                        }
                    }
                })
        }
    }
}
