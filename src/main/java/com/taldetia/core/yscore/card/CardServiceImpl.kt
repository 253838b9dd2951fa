/*
 * Finds card bounds in an image through the native RsAApi and falls back to document border
 * detection when no card is found. It also writes an enhanced card crop to a file. The native
 * calls return an error code plus a JSON result: a nonzero code becomes YSCoreCodeException, and
 * JSON that cannot be parsed becomes IllegalStateException. detectCards wraps all of this in
 * Result, so callers get failures as values instead of throws.
 */
package com.taldetia.core.yscore.card

import android.graphics.Bitmap
import com.lornera.common.utils.JsonUtils
import com.ralrotra.rsaapi.RsAApi
import com.taldetia.core.yscore.error.YSCoreCardNotDetectedException
import com.taldetia.core.yscore.error.YSCoreCodeException
import com.taldetia.core.yscore.error.YSCoreLoadImageException
import com.taldetia.core.yscore.libs.bean.CardDetectResultBean
import com.taldetia.core.yscore.libs.bean.DocDetectResultBean
import com.taldetia.core.yscore.mob.CardNotFoundCollector
import com.taldetia.core.yscore.utils.YSCoreManager
import app.image.BitmapLoader
import mapper.CardResultMapper

class CardServiceImpl : CardService {

    /**
     * Built on first use, it loads three models from the assets path before any native call, so
     * the first detect or crop pays the loading cost.
     */
    val coreApi by lazy {
        val assetsPath = YSCoreManager.getAssetsPath()
        val api = RsAApi()
        api.initModel(0, 3, assetsPath)
        api.initModel(0, 5, assetsPath)
        api.initModel(0, 18, assetsPath)
        api
    }

    /**
     * Maps the native detect results to card results.
     */
    val resultMapper = CardResultMapper()

    /**
     * @param imagePath the input image path.
     *
     * @return the detected cards bounds.
     */
    override
    fun detectCards(imagePath: String): Result<CardDetectResult> {
        val bitmap = BitmapLoader.decodeFile(imagePath)
            ?: return Result.failure(
                YSCoreLoadImageException("[detectCard]load image failed.")
            )
        // Catches anything detectCard throws, including the no-card signal, so the fallback below
        // can inspect it.
        var result = runCatching { detectCard(bitmap) }
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is YSCoreCardNotDetectedException) {
                // Records the path of each image with no card before the fallback runs, even when
                // document detection then succeeds.
                CardNotFoundCollector.collect(imagePath)
            }
        }
        // fall back to document border detection when no card was found
        result.exceptionOrNull()?.let { throwable ->
            result = runCatching {
                // Only the no-card case falls back; any other failure is rethrown inside
                // runCatching, so result keeps that same error.
                when (throwable) {
                    is YSCoreCardNotDetectedException -> {
                        detectDocument(bitmap)
                    }

                    else -> {
                        throw throwable
                    }
                }
            }
        }
        result.exceptionOrNull()?.let { }
        // The bitmap is recycled here, after both detectors are done with it.
        bitmap.recycle()
        return result
    }

    override fun cropAndSave(savePath: String, srcPath: String): Result<Unit> {
        // A zero code means success; any other code is returned as a failure tagged with the
        // native call name.
        val errorCode = coreApi.cardEnhancementDL(srcPath, savePath)
        return if (errorCode == 0) {
            Result.success(Unit)
        } else {
            Result.failure(YSCoreCodeException(errorCode, "cardEnhancementDL"))
        }
    }

    /**
     * detect document borders.
     * @return the detected document bounds.
     */
    fun detectDocument(bitmap: Bitmap): CardDetectResult {
        val r = coreApi.borderDetector(bitmap)
        //YSCoreCodeException
        val errorCode = r.errorcode
        if (errorCode != 0) {
            throw YSCoreCodeException(errorCode, null)
        }
        // run success

        val resultJson = r.result
        // A null, empty or unparsable JSON string all end in the same IllegalStateException.
        val resultBean = if (resultJson == null || resultJson.isEmpty()) {
            null
        } else {
            try {
                JsonUtils.moshi.adapter(DocDetectResultBean::class.java)
                    .fromJson(resultJson)
            } catch (ignore: Throwable) {
                null
            }
        } ?: throw IllegalStateException(
            "解析json到DocDetectResultBean对象错误"
        )

        return resultMapper.fromDocDetect(resultBean)
    }

    fun detectCard(bitmap: Bitmap): CardDetectResult {

        val r = coreApi
            .cardDetect(bitmap)
        val errorCode = r.errorcode
        if (errorCode != 0) {
            throw YSCoreCodeException(errorCode, null)
        }
        // run success

        val resultJson = r.result
        val resultBean = if (resultJson == null || resultJson.isEmpty()) {
            null
        } else {
            try {
                JsonUtils.moshi.adapter(CardDetectResultBean::class.java)
                    .fromJson(resultJson)
            } catch (ignore: Throwable) {
                null
            }
        } ?: throw IllegalStateException(
            "解析json到CardDetectResultBean对象错误"
        )
        val cardResult = resultMapper.fromCardDetect(resultBean)
        // An empty card list becomes YSCoreCardNotDetectedException, which is what triggers the
        // document fallback in detectCards.
        if (cardResult.cards.isEmpty()) {
            throw YSCoreCardNotDetectedException()
        }
        return cardResult
    }
}
