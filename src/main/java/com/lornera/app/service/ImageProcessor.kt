/*
 * Defines the contract for the image algorithms, exposed in three styles. Callback methods report
 * a result path string or a failure message through ImageCallback. Plain methods return an
 * ImageResult synchronously. Suspend methods return a nullable ImageResult, or a
 * QualityImageResult for quality checks. TypedCallback is a generic variant whose failure carries
 * an integer error code as well as a message.
 */
package com.lornera.app.service

import com.lornera.app.views.edit.bean.ImageInfo
import com.lornera.app.views.edit.bean.ImageResult
import com.lornera.app.views.edit.bean.QualityImageResult
import com.lornera.app.views.edit.bean.QualityParam

interface ImageProcessor {
    interface ImageCallback {
        fun onSuccess(resultImage: String)
        /**
         * The message defaults to an empty string, so callers may fail without text.
         */
        fun onFail(msg: String = "")
    }

    // 支持结构化错误的通用回调
    interface TypedCallback<T> {
        fun onSuccess(data: T)
        /**
         * Pairs a numeric error code with the message, so receivers can branch on the code instead
         * of parsing text.
         */
        fun onFail(errorCode: Int, msg: String = "")
    }

    // Base algorithms
    suspend fun detectCardSuspend(imagePath: String): ImageResult?
    fun cropAsync(imagePath: String, imageTransed: Boolean, callback: ImageCallback)
    fun deskew(imagePath: String, callback: ImageCallback)
    fun removeWatermark(imagePath: String, callback: ImageCallback)
    fun removeHandwriting(imagePath: String, callback: ImageCallback)
    /**
     * Returns an ImageResult directly, with no callback, so it blocks the calling thread for the
     * whole operation.
     */
    fun getBinarized(imagePath: String): ImageResult
    fun getRotated(imagePath: String, imageTransed: Boolean): ImageResult

    // Enhance pipeline
    fun uploadForEnhance(imagePath: String, imageTransed: Boolean, callback: ImageCallback)
    fun uploadForHdEnhance(imagePath: String, callback: ImageCallback)
    fun getDenoised(imagePath: String): ImageResult

    /**
     * 同步方法
     */
    fun getTrimmed(imagePath: String, cardType: Int): ImageResult

    /**
     * 同步方法
     */
    fun getSharpened(imagePath: String): ImageResult


    fun getProcessed(imagePath: String): ImageResult
    fun restoreImage(imagePath: String, callback: ImageCallback)
    fun sharpen(imagePath: String, callback: ImageCallback)
    fun removeMoire(imagePath: String, callback: ImageCallback)
    fun processImage(imagePath: String, callback: ImageCallback)
    fun processTransedImage(imagePath: String, imageTransed: Boolean, callback: ImageCallback)

    /**
     * Suspend variants return null instead of calling onFail, so callers must handle a null
     * result.
     */
    suspend fun uploadAndEnhanceSuspend(imagePath: String, imageTransed: Boolean): ImageResult?
    suspend fun uploadAndHdSuspend(imagePath: String): ImageResult?
    suspend fun processTransedImageSuspend(imagePath: String, imageTransed: Boolean): ImageResult?
    suspend fun processImageSuspend(imagePath: String): ImageResult?
    fun stitchImages(imagePath: String, callback: ImageCallback)
    /**
     * Takes a file path, while processQuality takes an ImageInfo; both return a QualityImageResult
     * rather than a nullable value.
     */
    suspend fun qualityCheckSuspend(
        imagePath: String,
        qualityParam: QualityParam,
    ): QualityImageResult

    suspend fun processQuality(
        imageInfo: ImageInfo,
        qualityParam: QualityParam,
    ): QualityImageResult
}
