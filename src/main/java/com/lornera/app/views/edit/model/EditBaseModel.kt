package com.lornera.app.views.edit.model

import android.graphics.Point
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.ImageAlgorithmService
import com.lornera.app.service.finalImage.FinalImageService.getFinalImagePathSaveDatabase
import com.lornera.app.utils.CardPageComposer
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.EditModelBean
import com.lornera.app.views.edit.bean.ImageResult
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.constants.DetectBorderMode
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import com.lornera.app.views.edit.model.exChangeDetail as exChangeDetailStep
import com.lornera.app.views.edit.model.initFromDatabase as initFromDatabaseStep
import com.lornera.app.views.edit.model.insertEndFromCameraDataWithLayoutStyle as insertEndStep
import com.lornera.app.views.edit.model.insertFromCameraData as insertStep

/**
 * The editor's model: the pages being edited (their crops, chosen and applied effects, covers and
 * quality data, see [EditPageData]) and the work on them: applying the chosen effects, keeping
 * the temporary document (TemporarilyService) in step, and the questions the screens ask.
 *
 * A page's effects are chosen first ([setEffect], kept as its "todo" effects) and applied by
 * [getFinalImage], which makes the effect picture and the final picture and writes them into the
 * page of the temporary document.
 */
abstract class EditBaseModel : EditPageData() {

    /** Where the pages start in the document (the number of pages it had before an append). */
    var mAppendIndex = 0

    /** The pages are cards (ID cards and other certificates) laid out on a page. */
    var mIsCard = false

    /** Each card becomes a document of its own (card pack) instead of a page of one document. */
    var mForCardPack = false

    /** The saved document the pages come from, or -1 when they make a new one. */
    var mDocIdOriginal = -1L

    /** The camera or import purpose the pages were made for (1000 document scan, ...). */
    var mPurpose = 0

    /** Changes whenever the model is reset, so that work begun on the former pages is dropped. */
    var mModelId: String = UuidUtils.getUUID()

    /** The pages whose recognition results must be cleared before saving. */
    val mClearRecIndexSet: MutableSet<Int> = linkedSetOf()

    private var mTempDocId = -1L

    val mDocRepo get() = DBDocRepo
    val mPageRepo get() = DBPageRepo
    val mDetailRepo get() = DBDetailRepo
    val mDirRepo get() = DBDirRepo

    // ---------------------------------------------------------------- the pages

    val size: Int get() = mCropBeans.size

    /** The document the pages are saved into: the original one, or the new one. */
    val docInstanceId: Long
        get() {
            TemporarilyService.getTemporaryDocument()?.let { mTempDocId = it.ocrDocumentCopy.id }
            return if (mDocIdOriginal != -1L) mDocIdOriginal else mTempDocId
        }

    val ocrDocType: OcrDocType
        get() = OcrDocType.entries.firstOrNull {
            it.name == TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.docType
        } ?: OcrDocType.unknown

    val ocrSubType: OcrSubType
        get() = OcrSubType.entries.firstOrNull {
            it.name == TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.subType
        } ?: OcrSubType.unknown

    val appendIndex get() = mAppendIndex

    val isCardModel get() = mIsCard

    /** Forgets every page and starts a new model. */
    fun abort() {
        clearPageLists()
        mAppendIndex = 0
        mIsCard = false
        mForCardPack = false
        mInitFromDB = false
        mDocIdOriginal = -1L
        mPurpose = 0
        mTempDocId = -1L
        mClearRecIndexSet.clear()
        mModelId = UuidUtils.getUUID()
    }

    fun isDefFirstPage(pageIndex: Int) = mDefaultFirstPageFlags.getOrNull(pageIndex) == true

    fun getDefaultFirstPageFlag(pageIndex: Int) = isDefFirstPage(pageIndex)

    /** The page picture before effects. */
    fun getCurrentPageImage(pageIndex: Int): String? = mPageImages.getOrNull(pageIndex)

    fun getCurrentEffectImage(pageIndex: Int): String? = mEffectImages.getOrNull(pageIndex)

    fun getCurrentFinalImage(pageIndex: Int): String = mFinalImages[pageIndex]

    /** The picture the page shows now. */
    suspend fun getPageImage(pageIndex: Int): String = mFinalImages[pageIndex]

    /** The effects chosen for the page. */
    fun getEffect(pageIndex: Int): List<OcrEffect> = mTodoEffects[pageIndex]

    /** The effects the page's picture is made with. */
    fun getCurrentEffect(pageIndex: Int): List<OcrEffect> = mCurrentEffects[pageIndex]

    fun getPageType(pageIndex: Int): String = mPageTypes[pageIndex].name

    /** The page's kind as a function code (13001 VAT invoice, ...). */
    fun getSubCatalog(pageIndex: Int): Int = OcrSubType.fromOcrSubType(mPageTypes[pageIndex])

    fun getSwip(pageIndex: Int): SwipResult? = mSwip[pageIndex]
    fun getWaterMark(pageIndex: Int): WaterMark? = mWaterMark[pageIndex]
    fun getSeal(pageIndex: Int): List<Seal>? = mSeal[pageIndex]
    fun getSignature(pageIndex: Int): List<Seal>? = mSignature[pageIndex]
    fun getBrushLabel(pageIndex: Int): LabelResult? = mBrushLabel[pageIndex]
    fun getTextLabel(pageIndex: Int): LabelResult? = mTextLabel[pageIndex]

    fun getPageDetails(pageIndex: Int): MutableList<String> = mPerPageImages[pageIndex].toMutableList()

    fun getPageDirty(pageIndex: Int): Boolean = mPageDirty[pageIndex]

    fun setPageDirty(pageIndex: Int, dirty: Boolean) {
        mPageDirty[pageIndex] = dirty
    }

    fun getQualityParams(pageIndex: Int): List<QualityParam> = mQualityParams[pageIndex]

    /** How each crop's border is found again: as a card or as a document. */
    fun getDetectBorderModeForCropBeans(): MutableList<DetectBorderMode> {
        val modes = mutableListOf<DetectBorderMode>()
        mCropBeans.forEachIndexed { pageIndex, beans ->
            beans.forEach { _ ->
                modes.add(if (mPageTypes[pageIndex].isCard()) DetectBorderMode.CARD else DetectBorderMode.DOC)
            }
        }
        return modes
    }

    /** The page of the crop at [cropIndex] (crops counted over all pages). */
    fun toPageIndex(cropIndex: Int): Int {
        var count = 0
        mCropBeans.forEachIndexed { pageIndex, beans ->
            count += beans.size
            if (cropIndex < count) return pageIndex
        }
        return (size - 1).coerceAtLeast(0)
    }

    /** The first crop of the page at [pageIndex] (crops counted over all pages). */
    fun toDetailIndex(pageIndex: Int): Int = mCropBeans.take(pageIndex).sumOf { it.size }

    /** The page's place in the document. */
    fun toOcrPageIndex(pageIndex: Int) = pageIndex + mAppendIndex

    /** The crop's border was found with a low score, so the page may be cut badly. */
    fun isScoreLow(pageIndex: Int): Boolean =
        mCropBeans[pageIndex].any { bean -> bean.detectScore.let { it != null && it < LOW_BORDER_SCORE } }

    fun isScoreLowStates(): List<Boolean> = (0 until size).map { isScoreLow(it) }

    // ---------------------------------------------------------------- effects

    /** The page has changes of its own that are not saved. */
    fun isDirty(pageIndex: Int): Boolean = mPageDirty[pageIndex] ||
        mTodoEffects[pageIndex] != mOriginalEffects[pageIndex] || isCoverChanged(pageIndex)

    /** The page has chosen effects or covers that are not applied to its picture yet. */
    fun isReallyDirty(pageIndex: Int): Boolean = shouldGenFinalImage(pageIndex)

    fun shouldGenFinalImage(pageIndex: Int): Boolean =
        mTodoEffects[pageIndex] != mCurrentEffects[pageIndex] ||
            mDetailTodoEffects[pageIndex] != mDetailCurrentEffects[pageIndex] ||
            mGenEffectImageFlags[pageIndex] || mGenFinalImageFlags[pageIndex] ||
            mEffectImages[pageIndex].isNullOrEmpty()

    private fun isCoverChanged(pageIndex: Int) =
        mWaterMark[pageIndex] != mOriginalWaterMark[pageIndex] || mSeal[pageIndex] != mOriginalSeal[pageIndex] ||
            mSignature[pageIndex] != mOriginalSignature[pageIndex] || mSwip[pageIndex] != mOriginalSwip[pageIndex] ||
            mBrushLabel[pageIndex] != mOriginalBrushLabel[pageIndex] || mTextLabel[pageIndex] != mOriginalTextLabel[pageIndex]

    val isEffectsChanged get() = (0 until size).any { mCurrentEffects[it] != mOriginalEffects[it] }

    /** Every page still has chosen effects that could not be applied. */
    val isAllUseEffectFailed get() = size > 0 && (0 until size).all { mTodoEffects[it] != mCurrentEffects[it] }

    val isSwipChanged get() = (0 until size).any { mSwip[it] != mOriginalSwip[it] }
    val isWaterMarkChanged get() = (0 until size).any { mWaterMark[it] != mOriginalWaterMark[it] }
    val isSealChanged get() = (0 until size).any { mSeal[it] != mOriginalSeal[it] }
    val isSignatureChanged get() = (0 until size).any { mSignature[it] != mOriginalSignature[it] }
    val isTextLabelChanged get() = (0 until size).any { mTextLabel[it] != mOriginalTextLabel[it] }
    val isBrushLabelChanged get() = (0 until size).any { mBrushLabel[it] != mOriginalBrushLabel[it] }

    /**
     * Chooses [effect] for the page: a filter takes the place of the page's filter; the removal of
     * the watermark or of handwriting is switched on, or off when it is chosen already.
     */
    fun setEffect(pageIndex: Int, effect: OcrEffect) {
        val effects = mTodoEffects[pageIndex].toMutableList()
        if (effect is OcrEffect.Filter) {
            effects.removeAll { it is OcrEffect.Filter }
            effects.add(effect)
        } else if (effects.contains(effect)) {
            effects.remove(effect)
        } else {
            effects.add(0, effect)
        }
        if (effects.none { it is OcrEffect.Filter }) {
            effects.add(OcrEffect.Filter.getFilter(OcrFilterType.origin))
        }
        mTodoEffects[pageIndex] = effects
        mDetailTodoEffects[pageIndex] = MutableList<List<OcrEffect>>(mCropBeans[pageIndex].size) { effects }
    }

    /** Chooses [list] as the effects of the page, or of every page when [pageIndex] is null. */
    fun setEffects(pageIndex: Int?, list: List<OcrEffect>) {
        val pages = if (pageIndex == null) 0 until size else pageIndex..pageIndex
        for (i in pages) {
            mTodoEffects[i] = ArrayList(list)
            mDetailTodoEffects[i] = MutableList<List<OcrEffect>>(mCropBeans[i].size) { ArrayList(list) }
        }
    }

    /** Gives up the chosen effects of the page that were not applied. */
    fun rollbackEffect(pageIndex: Int) {
        mTodoEffects[pageIndex] = ArrayList(mCurrentEffects[pageIndex])
        mDetailTodoEffects[pageIndex] = ArrayList(mDetailCurrentEffects[pageIndex])
    }

    /** Chooses again, for each crop of the page, the effects it has. */
    fun resetDetailEffect(pageIndex: Int) {
        mDetailTodoEffects[pageIndex] = ArrayList(mDetailCurrentEffects[pageIndex])
    }

    fun isAllDetailEffectSame(pageIndex: Int) = mDetailTodoEffects[pageIndex].distinct().size <= 1

    fun setCancelFlag(pageIndex: Int?, enableCancel: Boolean) {
        val pages = if (pageIndex == null) 0 until size else pageIndex..pageIndex
        for (i in pages) mCancelEnableFlags[i] = enableCancel
    }

    fun getCancelEnableFlag(pageIndex: Int) = mCancelEnableFlags[pageIndex]

    private fun pagesOf(pageIndex: Int?) = if (pageIndex == null) (0 until size).toList() else listOf(pageIndex)

    fun isRemoveWaterMarkNotEmpty(pageIndex: Int? = null) =
        pagesOf(pageIndex).any { mCurrentEffects[it].contains(OcrEffect.RemoveWaterMark) }

    fun isRemoveHandWriteNotEmpty(pageIndex: Int? = null) =
        pagesOf(pageIndex).any { mCurrentEffects[it].contains(OcrEffect.RemoveHandWriting) }

    fun isTodoRemoveWaterMarkNotEmpty(pageIndex: Int? = null) =
        pagesOf(pageIndex).any { mTodoEffects[it].contains(OcrEffect.RemoveWaterMark) }

    fun isTodoRemoveHandWriteNotEmpty(pageIndex: Int? = null) =
        pagesOf(pageIndex).any { mTodoEffects[it].contains(OcrEffect.RemoveHandWriting) }

    private val aiEnhance get() = OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)

    fun isAiEnhanceNotEmpty(pageIndex: Int? = null) = pagesOf(pageIndex).any { mCurrentEffects[it].contains(aiEnhance) }

    fun isTodoAiEnhanceNotEmpty(pageIndex: Int? = null) = pagesOf(pageIndex).any { mTodoEffects[it].contains(aiEnhance) }

    fun otherPagesUsedRmHandWriting(pageIndex: Int) =
        (0 until size).any { it != pageIndex && mTodoEffects[it].contains(OcrEffect.RemoveHandWriting) }

    fun otherPagesUsedRmWaterMark(pageIndex: Int) =
        (0 until size).any { it != pageIndex && mTodoEffects[it].contains(OcrEffect.RemoveWaterMark) }

    // ---------------------------------------------------------------- covers

    fun isWaterMarkNotEmpty(pageIndex: Int? = null) = pagesOf(pageIndex).any { mWaterMark[it] != null }

    fun isSignatureNotEmpty(pageIndex: Int? = null) =
        pagesOf(pageIndex).any { !mSignature[it].isNullOrEmpty() || !mSeal[it].isNullOrEmpty() }

    fun isLabelNotEmpty(pageIndex: Int? = null) = pagesOf(pageIndex).any {
        !mBrushLabel[it]?.labels.isNullOrEmpty() || !mTextLabel[it]?.labels.isNullOrEmpty()
    }

    fun isSwipNotEmpty(pageIndex: Int? = null) = pagesOf(pageIndex).any { !mSwip[it]?.swips.isNullOrEmpty() }

    fun isCoversNotEmpty(pageIndex: Int?) =
        isWaterMarkNotEmpty(pageIndex) || isSignatureNotEmpty(pageIndex) || isLabelNotEmpty(pageIndex) || isSwipNotEmpty(pageIndex)

    /** Takes the covers off the page (or every page): they don't fit it once it is changed. */
    suspend fun clearPageAttribute(pageIndex: Int?) {
        for (i in pagesOf(pageIndex)) {
            if (!isCoversNotEmpty(i)) continue
            mWaterMark[i] = null
            mSignature[i] = emptyList()
            mSeal[i] = emptyList()
            mSwip[i] = null
            mBrushLabel[i] = null
            mTextLabel[i] = null
            mGenFinalImageFlags[i] = true
            val page = TemporarilyService.getPage(i) ?: continue
            page.waterMark = null
            page.signature = mutableListOf()
            page.seal = mutableListOf()
            page.swipResult = null
            page.brushLabelResult = null
            page.textLabelResult = null
            page.finalImage = null
            mPageRepo.upsertPage(page)
        }
    }

    /** Reads back the covers that a cover screen wrote into the pages of the temporary document. */
    private suspend fun updateCovers(read: (Int, com.lornera.lib_database.doc.entity.OcrPage) -> Boolean) {
        for (i in 0 until size) {
            val page = TemporarilyService.getPage(i) ?: continue
            if (read(i, page)) mGenFinalImageFlags[i] = true
        }
    }

    suspend fun updateSwip() = updateCovers { i, page ->
        (mSwip[i] != page.swipResult).also { mSwip[i] = page.swipResult }
    }

    suspend fun updateWaterMark() = updateCovers { i, page ->
        (mWaterMark[i] != page.waterMark).also { mWaterMark[i] = page.waterMark }
    }

    suspend fun updateSignature() = updateCovers { i, page ->
        (mSignature[i] != page.signature.orEmpty()).also { mSignature[i] = page.signature.orEmpty() }
    }

    suspend fun updateSeal() = updateCovers { i, page ->
        (mSeal[i] != page.seal.orEmpty()).also { mSeal[i] = page.seal.orEmpty() }
    }

    suspend fun updateTextLabel() = updateCovers { i, page ->
        (mTextLabel[i] != page.textLabelResult).also { mTextLabel[i] = page.textLabelResult }
    }

    suspend fun updateBrushLabel() = updateCovers { i, page ->
        (mBrushLabel[i] != page.brushLabelResult).also { mBrushLabel[i] = page.brushLabelResult }
    }

    // ---------------------------------------------------------------- quality

    fun hasGlobalId(pageIndex: Int, groupId: String) =
        mQualityParams[pageIndex].any { it.globalIdMap.containsKey(groupId) }

    /** Keeps the page's direction as it is now: the next quality request won't turn it. */
    fun setQualityParamDocRotate(pageIndex: Int) {
        mQualityParams[pageIndex].forEach { if (it.docRotate < 0) it.docRotate = 0 }
    }

    /** Asks no quality request of the page (or of every page) to find its direction. */
    fun closeQualityParamDocDirect(pageIndex: Int? = null) {
        for (i in pagesOf(pageIndex)) mQualityParams[i].forEach { it.docDirect = 0 }
    }

    fun showMsg() {
        for (i in 0 until size) {
            LogUtils.d(TAG, "page $i: ${mPageTypes[i]} ${mLayoutStyles[i]} todo=${mTodoEffects[i]} current=${mCurrentEffects[i]} final=${mFinalImages[i]}")
        }
    }

    // ---------------------------------------------------------------- crops and layouts

    fun getCardInfo(ocrSubType: OcrSubType?, layoutStyle: LayoutStyle = LayoutStyle.NONE): CardInfoBean =
        CardInfoBean.create(ocrSubType ?: OcrSubType.unknown, layoutStyle)

    /** The number of crops a page of this kind holds (the sides of a card, one otherwise). */
    fun getLayoutCount(pageType: OcrSubType): Int =
        if (mIsCard && !mForCardPack && pageType.isCard()) getCardInfo(pageType).layouts.size.coerceAtLeast(1) else 1

    fun getLayoutCount(pageIndex: Int): Int = mCropBeans[pageIndex].size

    /** The number of pages that [boxCount] crops of this kind make. */
    fun getPageImageCount(boxCount: Int, subType: OcrSubType): Int {
        val count = getLayoutCount(subType)
        return (boxCount + count - 1) / count
    }

    /**
     * The pages that [count] crops make with [layoutStyle], and the layout of each page: a fixed
     * layout fills its places page after page, an automatic one takes the largest grid for full
     * pages and the smallest that holds the rest for the last page.
     */
    fun getPageImageCountWithLayoutStyle(count: Int, layoutStyle: LayoutStyle): Pair<Int, List<LayoutStyle>> {
        val styles = mutableListOf<LayoutStyle>()
        var left = count
        val grids = when (layoutStyle) {
            LayoutStyle.V_AUTO -> listOf(LayoutStyle.A4_SINGLE, LayoutStyle.V_2, LayoutStyle.V_3, LayoutStyle.V_4, LayoutStyle.V_6, LayoutStyle.V_8)
            LayoutStyle.H_AUTO -> listOf(LayoutStyle.H_A4_SINGLE, LayoutStyle.H_2, LayoutStyle.H_4)
            else -> listOf(layoutStyle)
        }
        while (left > 0) {
            val style = grids.firstOrNull { it.layoutCount >= left } ?: grids.last()
            styles.add(style)
            left -= style.layoutCount.coerceAtLeast(1)
        }
        return Pair(styles.size, styles)
    }

    /** The page that inserting at the end with [layoutStyle] changes first (the last one when it has room). */
    fun getLayoutStyleInsertEndDirtyPageIndex(layoutStyle: LayoutStyle): Int {
        if (size == 0) return 0
        val last = size - 1
        val room = mLayoutStyles[last].layoutCount - mCropBeans[last].size
        return if (layoutStyle != LayoutStyle.CUSTOM && layoutStyle != LayoutStyle.NONE && room > 0) last else size
    }

    /** Composes the crops of a card page onto one page picture; the first crop when that fails. */
    fun genCardPageImage(cropBeans: List<CropBean>, card: CardInfoBean): String {
        val images = cropBeans.map { it.cropImage ?: it.oriImage }
        val path = PathUtils.genTempImagePath("card")
        return if (CardPageComposer.exportCardPage(path, images, card) == 0) path else images.first()
    }

    /** The crop's border keeps less than half of the picture. */
    fun isCropLargeRatio(cropBean: CropBean): Boolean {
        val points = cropBean.points ?: return false
        if (points.size < 4) return false
        val size = ImageUtils.getSize(cropBean.oriImage)
        val whole = size[0].toDouble() * size[1]
        if (whole <= 0) return false
        return area(points) / whole < 0.5
    }

    private fun area(points: List<Point>): Double {
        var sum = 0.0
        for (i in points.indices) {
            val a = points[i]
            val b = points[(i + 1) % points.size]
            sum += a.x.toDouble() * b.y - b.x.toDouble() * a.y
        }
        return abs(sum) / 2
    }

    /**
     * The pages that the pictures [imageBoxes] make: their crops, effects and quality data. With
     * [isNeedRecover] a page holds a copy of its picture, as the pictures handed in (the camera's
     * recovery record's shots) are deleted once the pages are saved.
     */
    fun generateData(
        imageBoxes: List<ImgBoxDetection>,
        imageCount: Int,
        isCard: Boolean,
        pageType: OcrSubType?,
        style: LayoutStyle,
        defaultEffects: List<List<OcrEffect>>,
        isNeedRecover: Boolean = true,
    ): List<EditModelBean> = EditCardModel.generateEditModels(
        pageType ?: OcrSubType.unknown, imageCount, imageBoxes, isCard, isNeedRecover, style, defaultEffects
    )

    /** Takes the crops the crop screen changed; the pages they belong to are made again. */
    suspend fun updateCropData(cropBeans: List<CropBean>, dirtyFlags: List<Boolean>?) {
        var cropIndex = 0
        for (pageIndex in 0 until size) {
            val beans = mCropBeans[pageIndex].toMutableList()
            var changed = false
            for (d in beans.indices) {
                val bean = cropBeans.getOrNull(cropIndex)
                if (bean != null && (dirtyFlags == null || dirtyFlags.getOrNull(cropIndex) == true)) {
                    beans[d] = bean
                    changed = true
                }
                cropIndex++
            }
            if (!changed) continue
            mCropBeans[pageIndex] = beans
            mPerPageImages[pageIndex] = beans.map { it.cropImage ?: it.oriImage }.toMutableList()
            mPageImages[pageIndex] = if (beans.size > 1 || (mIsCard && !mForCardPack && mLayoutStyles[pageIndex] != LayoutStyle.CUSTOM && mPageTypes[pageIndex].isCard())) {
                genCardPageImage(beans, getCardInfo(mPageTypes[pageIndex], mLayoutStyles[pageIndex]))
            } else {
                beans[0].cropImage ?: beans[0].oriImage
            }
            mCacheEffectImages[pageIndex] = null
            mGenEffectImageFlags[pageIndex] = true
            mPageDirty[pageIndex] = true
            val page = TemporarilyService.getPage(pageIndex) ?: continue
            page.imagePath = beans[0].oriImage
            page.oriThumbPath = mPageImages[pageIndex] ?: ""
            page.lastModifiedTime = TimeUtils.now()
            mPageRepo.upsertPage(page)
            TemporarilyService.getPageDetail(pageIndex)?.let { detail ->
                detail.imagePath = beans[0].oriImage
                detail.thumbPath = beans[0].cropImage
                detail.cropState = beans[0].points?.let { com.lornera.common.utils.BorderUtils.pointListToString(it) }
                detail.cropButtonState = beans[0].cropButtonState.name
                detail.rotateFlag = beans[0].direct
                detail.cutState = beans[0].cutState.name
                mDetailRepo.upsertDetail(detail)
            }
        }
    }

    /** Writes the page's crops and pictures into its page and detail of the temporary document. */
    suspend fun updateTempDoc(pageIndex: Int, pageIds: List<Long>) {
        val page = TemporarilyService.getPage(pageIndex) ?: return
        if (pageIds.isNotEmpty() && page.id !in pageIds) return
        page.thumbPath = mEffectImages[pageIndex] ?: page.thumbPath
        page.oriThumbPath = mPageImages[pageIndex] ?: page.oriThumbPath
        page.lastModifiedTime = TimeUtils.now()
        mPageRepo.upsertPage(page)
    }

    fun collectCropData(source: String?) {
        com.lornera.app.views.edit.model.collectCropData()
    }

    // ---------------------------------------------------------------- making the pictures

    /**
     * Applies the page's chosen effects and covers: makes its effect picture (when the effects or
     * the crop changed) and its final picture, and writes them into the page of the temporary
     * document. Error code 0 with the final picture, or the code of the step that failed; 1206
     * when the model was reset or the page's effects chosen again meanwhile.
     */
    suspend fun getFinalImage(pageIndex: Int, shouldGen: Boolean): ImageResult {
        if (pageIndex !in 0 until size) return ImageResult(1206, "", "")
        if (!shouldGen) return ImageResult(0, mFinalImages[pageIndex], "")
        val modelId = mModelId
        val todo: List<OcrEffect> = ArrayList(mTodoEffects[pageIndex])
        val detailTodo: List<List<OcrEffect>> = ArrayList(mDetailTodoEffects[pageIndex])
        var effectImage = mEffectImages[pageIndex]
        val needEffect = effectImage.isNullOrEmpty() || mGenEffectImageFlags[pageIndex] ||
            todo != mCurrentEffects[pageIndex] || detailTodo != mDetailCurrentEffects[pageIndex]
        if (needEffect) {
            val cached = mCacheEffectImages.getOrNull(pageIndex)
            if (!mGenEffectImageFlags[pageIndex] && todo == mOriginalEffects[pageIndex] && ImageUtils.isImage(cached)) {
                effectImage = cached
            } else {
                val result = genEffectImage(pageIndex, todo, detailTodo)
                if (result.errorCode != 0) return result
                effectImage = result.imgUrl
            }
        }
        // a newer choice for the page was made meanwhile: its own run writes the page
        if (modelId != mModelId || pageIndex >= size || todo != mTodoEffects[pageIndex] ||
            detailTodo != mDetailTodoEffects[pageIndex]
        ) return ImageResult(1206, "", "")
        mEffectImages[pageIndex] = effectImage
        mCurrentEffects[pageIndex] = todo
        mDetailCurrentEffects[pageIndex] = detailTodo
        mGenEffectImageFlags[pageIndex] = false
        var finalImage: String = effectImage!!
        val page = TemporarilyService.getPage(pageIndex)
        if (page != null) {
            page.thumbPath = finalImage
            page.effectList = OcrEffect.effectListToString(todo)
            page.filterState = todo.filterIsInstance<OcrEffect.Filter>().firstOrNull()?.filterType?.name ?: OcrFilterType.origin.name
            page.repairState = when {
                todo.contains(OcrEffect.RemoveWaterMark) -> "removeWaterMark"
                todo.contains(OcrEffect.RemoveHandWriting) -> "removeHandWriting"
                else -> ""
            }
            page.waterMark = mWaterMark[pageIndex]
            page.seal = mSeal[pageIndex]?.toMutableList()
            page.signature = mSignature[pageIndex]?.toMutableList()
            page.brushLabelResult = mBrushLabel[pageIndex]
            page.textLabelResult = mTextLabel[pageIndex]
            page.swipResult = mSwip[pageIndex]
            page.finalImage = null
            page.lastModifiedTime = TimeUtils.now()
            mPageRepo.upsertPage(page)
            if (isCoversNotEmpty(pageIndex)) {
                page.getFinalImagePathSaveDatabase()?.let { finalImage = it }
            }
        }
        mFinalImages[pageIndex] = finalImage
        mGenFinalImageFlags[pageIndex] = false
        return ImageResult(0, finalImage, "")
    }

    private suspend fun genEffectImage(pageIndex: Int, todo: List<OcrEffect>, detailTodo: List<List<OcrEffect>>): ImageResult {
        val beans = mCropBeans[pageIndex]
        val pageType = mPageTypes[pageIndex]
        val composed = mIsCard && !mForCardPack && mLayoutStyles[pageIndex] != LayoutStyle.CUSTOM && pageType.isCard()
        if (!composed) {
            val source = mPageImages[pageIndex] ?: beans[0].cropImage ?: beans[0].oriImage
            val quality = mQualityParams[pageIndex].firstOrNull() ?: QualityParam()
            return ImageAlgorithmService.enhance(source, todo, quality, emptyMap(), true, mPurpose)
        }
        val images = mutableListOf<String>()
        for (d in beans.indices) {
            val quality = mQualityParams[pageIndex].getOrNull(d) ?: QualityParam()
            val result = ImageAlgorithmService.enhance(
                beans[d].cropImage ?: beans[d].oriImage, detailTodo.getOrNull(d) ?: todo, quality,
                mapOf("OcrSubType" to pageType), true, mPurpose
            )
            if (result.errorCode != 0) return result
            images.add(result.imgUrl)
            mQualityImages[pageIndex][d] = result.imgUrl
        }
        val path = PathUtils.genTempImagePath("card")
        val code = CardPageComposer.exportCardPage(path, images, getCardInfo(pageType, mLayoutStyles[pageIndex]))
        return if (code == 0) ImageResult(0, path, "") else ImageResult(1201, "", "")
    }

    // ---------------------------------------------------------------- steps the screens start

    fun initFromDatabase(docId: Long, selectedIndices: List<Int>, callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { EditCardModel.initFromDatabaseStep(docId, selectedIndices, callback) }
    }

    fun exChangeDetail(pageIndex: Int, origin: Int, target: Int, callback: (String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch { EditCardModel.exChangeDetailStep(pageIndex, origin, target, callback) }
    }

    fun removeData(pageIndex: Int, callback: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val temp = TemporarilyService.getTemporaryDocument() ?: return@launch
            for (list in allPageLists()) {
                if (pageIndex < list.size) list.removeAt(pageIndex)
            }
            removeDataStep(temp, pageIndex, callback)
        }
    }

    /** Puts the camera's pictures [data] before the page at [insertIndex]. */
    fun <A, B, C, D, E, F, G> insertFromCameraData(
        insertIndex: Int,
        layoutStyle: LayoutStyle,
        data: OcrCameraDataImpl,
        callback: (A, B, C, D, E, F, G) -> Unit,
    ) where A : List<String>, B : List<Boolean>, C : List<List<CropBean>>, D : List<DetectBorderMode?>,
            E : List<LayoutStyle>, F : List<List<String>>, G : List<WaterMark?> {
        val boxes = data.imgBoxDetections.orEmpty()
        val pageType = pageTypeOf(data)
        CoroutineScope(Dispatchers.IO).launch {
            insertStep(data, getPageImageCount(boxes.size, pageType), boxes, pageType, layoutStyle, insertIndex) { a, b, c, d, e, f, g ->
                @Suppress("UNCHECKED_CAST")
                callback(ArrayList(a) as A, ArrayList(b) as B, ArrayList(c) as C, ArrayList(d) as D, ArrayList(e) as E, ArrayList(f) as F, ArrayList(g) as G)
            }
        }
    }

    /** Adds the camera's pictures [data] after the last page, laid out with [layoutStyle]. */
    fun insertEndFromCameraDataWithLayoutStyle(
        data: OcrCameraDataImpl,
        layoutStyle: LayoutStyle,
        callback: (Int, List<String>, List<Boolean>, List<LayoutStyle>, List<List<String>>, List<WaterMark>) -> Unit,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            EditCardModel.insertEndStep(data.imgBoxDetections.orEmpty(), layoutStyle, pageTypeOf(data), data, callback)
        }
    }

    /** Puts the camera's picture [data] in the place of the page at [replaceIndex]. */
    fun replaceFromCameraData(
        replaceIndex: Int,
        data: OcrCameraDataImpl,
        callback: (String, Boolean, LayoutStyle, List<String>, WaterMark?) -> Unit,
    ) {
        val boxes = data.imgBoxDetections.orEmpty()
        CoroutineScope(Dispatchers.IO).launch {
            replaceFromCameraDataStep(1, boxes, mPageTypes[replaceIndex], replaceIndex, data, callback)
        }
    }

    /** Puts the camera's picture [data] in the place of the crop [cropIndex] of the card page [pageIndex]. */
    fun replaceFromCameraDataWithLayoutStyle(
        pageIndex: Int,
        cropIndex: Int,
        data: OcrCameraDataImpl,
        callback: (String, Boolean, LayoutStyle, List<String>, WaterMark?) -> Unit,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            EditCardModel.replaceFromCameraDataWithLayoutStyle(
                pageIndex, cropIndex, data.imgBoxDetections.orEmpty(), mLayoutStyles[pageIndex], mPageTypes[pageIndex],
                { a, b, c, d, e -> callback(a ?: "", b, c, d, e) }, data
            )
        }
    }

    private fun pageTypeOf(data: OcrCameraDataImpl): OcrSubType =
        if (mIsCard) OcrSubType.fromFeature(data.purposeDetail ?: data.purpose) else OcrSubType.unknown

    // ---------------------------------------------------------------- card packs

    /** Makes a card document of each page in the card folder (-4000): a card pack is saved as one document per card. */
    suspend fun getCardPackDocs(): List<OcrDocument> = getCardPackDocs {}

    suspend fun getCardPackDocs(progress: (Int) -> Unit): List<OcrDocument> {
        val temp = TemporarilyService.getTemporaryDocument() ?: return emptyList()
        val source = temp.ocrDocumentCopy
        val pages = TemporarilyService.getPages()
        val docs = mutableListOf<OcrDocument>()
        pages.forEachIndexed { index, page ->
            val type = OcrSubType.entries.firstOrNull { it.name == page.pageType } ?: OcrSubType.unknown
            val doc = OcrUtils.createDocument(source.name, OcrDocType.card, type, -4000L, source.processType)
            doc.pageCount = 1
            page.docId = doc.id
            page.index = 0
            mPageRepo.savePage(page)
            mDocRepo.save(doc)
            docs.add(doc)
            progress((index + 1) * 100 / pages.size)
        }
        return docs
    }

    companion object {
        const val TAG = "EditCardModel"

        /** A border found with a lower score than this may be wrong: the page shows a hint. */
        const val LOW_BORDER_SCORE = 60
    }
}

/** The number of crops a page laid out this way holds. */
val LayoutStyle.layoutCount: Int
    get() = when (this) {
        LayoutStyle.A4_MERGE, LayoutStyle.V_2, LayoutStyle.H_2 -> 2
        LayoutStyle.V_3 -> 3
        LayoutStyle.V_4, LayoutStyle.H_4 -> 4
        LayoutStyle.V_6 -> 6
        LayoutStyle.V_8 -> 8
        else -> 1
    }
