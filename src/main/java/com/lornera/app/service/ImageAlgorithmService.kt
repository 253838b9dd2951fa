package com.lornera.app.service

import android.graphics.Bitmap
import android.graphics.Point
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.views.edit.bean.ImageInfo
import com.lornera.app.views.edit.bean.ImageResult
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.type.CutState
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.rsalgorithm.RsType
import com.taldetia.core.yscore.card.CardService
import com.taldetia.core.yscore.imageproc.ImageProcService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.math.roundToInt

/**
 * The page picture work of the editors: cutting a picture along its border (perspective, turn,
 * A4 shape) and applying a page's effects, the local filters through [LocalFilterService] and
 * the network ones (AI filters, removal of handwriting or watermark) through the server's image
 * processing ([NetFilterService]).
 */
object ImageAlgorithmService : KoinComponent {

    interface AlgorithmCallback {
        fun onSuccess(path: String)
        fun onFail(msg: String)
    }

    /** The width to height of an A4 sheet. */
    private const val A4_RATIO = 210f / 297f

    /**
     * Cuts [imagePath] along [points] (the whole picture when there are none), turns it [direct]
     * quarter turns and, for [CutState.a4], gives it the shape of an A4 sheet. The cut picture, or
     * [imagePath] itself when it can't be read or cut.
     */
    suspend fun cropImage(
        imagePath: String,
        points: List<Point>?,
        direct: Int,
        focalLength: Float,
        cutState: CutState,
    ): String = withContext(Dispatchers.Default) {
        crop(imagePath, points, direct, cutState) ?: imagePath
    }

    private fun crop(imagePath: String, points: List<Point>?, direct: Int, cutState: CutState): String? {
        val source = ImageUtils.getBitmap(imagePath) ?: return null
        var bitmap: Bitmap = source
        if (points != null && points.size == 4) {
            bitmap = get<ImageProcService>().perspective2(source, points).getOrNull() ?: return null
        }
        if (cutState == CutState.a4) {
            val width = bitmap.width
            val height = (width / A4_RATIO).roundToInt()
            bitmap = ImageUtils.scale(bitmap, width, height) ?: bitmap
        }
        val degree = (((direct % 4) + 4) % 4) * 90
        if (degree != 0) {
            bitmap = ImageUtils.rotate(bitmap, degree, bitmap.width / 2f, bitmap.height / 2f) ?: bitmap
        }
        val out = PathUtils.genTempImagePath("cropImage")
        return if (ImageUtils.save(bitmap, out, Bitmap.CompressFormat.JPEG)) out else null
    }

    /** [cropImage] reported to [callback] (on a background thread). */
    fun processImage(
        imagePath: String,
        points: List<Point>?,
        direct: Int,
        cutState: CutState,
        focalLength: Float,
        callback: AlgorithmCallback,
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            val out = crop(imagePath, points, direct, cutState)
            if (out != null) callback.onSuccess(out) else callback.onFail(imagePath)
        }
    }

    /**
     * Applies [effectList] to [imagePath]: the removal of handwriting or watermark and the network
     * filters in one request of the server's image processing (with [qualityParam]), then the
     * local filter. Error code 0 with the new picture, or the code of the step that failed.
     */
    suspend fun enhance(
        imagePath: String,
        effectList: List<OcrEffect>,
        qualityParam: QualityParam,
        filterExtraParam: Map<String, Any>,
        recordCost: Boolean,
        purpose: Int,
    ): ImageResult {
        val direct = qualityParam.docDirect
        AlgorithmCacheManager.getEffects(imagePath, effectList, filterExtraParam, direct)?.let {
            return ImageResult(0, it.path, "")
        }
        val filter = effectList.filterIsInstance<OcrEffect.Filter>().firstOrNull()?.filterType ?: OcrFilterType.origin
        val netFilter = OcrEffect.isNet(OcrEffect.Filter.getFilter(filter))
        val deHw = effectList.contains(OcrEffect.RemoveHandWriting)
        val deWm = effectList.contains(OcrEffect.RemoveWaterMark)
        var path = imagePath
        if (netFilter || deHw || deWm) {
            qualityParam.filter = if (netFilter) filter.ordinal else 0
            qualityParam.deHw = if (deHw) 1 else 0
            qualityParam.deWm = if (deWm) 1 else 0
            // null when the picture could not be uploaded (1300, as the upload reports it)
            val result = NetFilterService.qualityImage(ImageInfo(path), qualityParam)
                ?: return ImageResult(1300, "", "")
            if (result.errorCode != 0) return ImageResult(result.errorCode, "", result.errorMsg)
            path = result.bean.effectPath.ifEmpty { path }
        }
        if (!netFilter && filter != OcrFilterType.origin) {
            val result = withContext(Dispatchers.Default) { localFilter(path, filter) }
            if (result.errorCode != 0) return result
            path = result.imgUrl
        }
        if (path != imagePath) {
            AlgorithmCacheManager.putEffects(imagePath, effectList, filterExtraParam, direct, ImageInfo(path))
        }
        return ImageResult(0, path, "")
    }

    /** [enhance] under the name the card screens use. */
    suspend fun processImage(
        imagePath: String,
        effectList: List<OcrEffect>,
        qualityParam: QualityParam,
        filterExtraParam: Map<String, Any>,
        recordCost: Boolean,
        purpose: Int,
    ): ImageResult = enhance(imagePath, effectList, qualityParam, filterExtraParam, recordCost, purpose)

    private fun localFilter(path: String, filter: OcrFilterType): ImageResult = when (filter) {
        OcrFilterType.sharpen -> LocalFilterService.enhance(path, RsType.EnhanceFunction.sharpen)
        OcrFilterType.brightness -> LocalFilterService.enhance(path, RsType.EnhanceFunction.brightness)
        OcrFilterType.threshold -> LocalFilterService.enhance(path, RsType.EnhanceFunction.shengmo)
        OcrFilterType.blackWhite, OcrFilterType.binarization -> LocalFilterService.getBinarized(path)
        OcrFilterType.enhanceCard -> LocalFilterService.processCard(path)
        else -> LocalFilterService.getRotated(path, false)
    }

    /** The card picture [inPath] made clean (card enhancement) into [outPath]; false when that fails. */
    suspend fun optimizeImage(inPath: String, outPath: String, cardType: Int): Boolean = processCardImage(inPath, outPath, cardType)

    suspend fun processCardImage(inPath: String, outPath: String, cardType: Int): Boolean = withContext(Dispatchers.Default) {
        get<CardService>().cropAndSave(outPath, inPath).isSuccess
    }

}
