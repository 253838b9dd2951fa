/*
 * Loads a saved document into this edit model's per-page state. The selected pages are copied into
 * a new document, whose pages and first page details are bundled for TemporarilyService; the
 * temporary document it then returns drives the per-page loop. Each page view builds one crop bean
 * and appends exactly one item to every parallel per-page list on the model, so all lists stay
 * aligned by page position. The callback gets false only when the copy reports -1L, and true
 * otherwise.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.DocBorderResult
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.type.CutState
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.EnumUtils
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType
import app.ext.moveToEnd
import app.document.temp.OcrDocumentBundle

suspend fun EditCardModel.initFromDatabase(docId: Long, selectedIndices: List<Int>, callback: (Boolean) -> Unit) {
    // Both flags are set before the copy, so they stay set even when the copy fails and the
    // callback receives false.
    mInitFromDB = true
    mDocIdOriginal = docId
    // A result of -1L marks a failed copy; every later lookup uses the copy's id, not docId.
    val copyId = OcrUtils.copyDocs(docId, selectedIndices, true)
    if (copyId == -1L) {
        callback(false)
        return
    }
    val bundle = OcrDocumentBundle()
    bundle.ocrDocument = mDocRepo.getDocument(copyId!!)
    bundle.pages = ArrayList(mPageRepo.fetchPagesByDocId(bundle.ocrDocument.id))
    bundle.pageDetails = ArrayList()
    val indexMap = HashMap<Int, Int>()
    // Only the first detail of each page is bundled; a page without details adds nothing, so
    // pageDetails can end up shorter than pages.
    bundle.pages.forEachIndexed { idx, page ->
        val details = mDetailRepo.findPageDetails(page.id)
        if (details.isNotEmpty()) {
            bundle.pageDetails.add(details[0])
        }
        // Maps each stored page index to its position in the fetched list; for example, pages with
        // indexes 3 and 5 map to 0 and 1.
        indexMap[page.index] = idx
        val recycler = PathUtils.Recycler
        // Both the image and thumbnail paths of every copied page are registered as origins with
        // the recycler.
        recycler.addOrigin(page.imagePath)
        recycler.addOrigin(page.thumbPath)
    }
    bundle.indexMap = indexMap
    TemporarilyService.prepareBundle(bundle)
    val temp = TemporarilyService.getTemporaryDocument()
    // With no temporary document, the callback still reports true, but no per-page state is
    // loaded.
    if (temp == null) {
        callback(true)
        return
    }
    temp.ocrDocumentCopy.let {
        // The stored type string is compared with the enum constant's name, so only an exact match
        // marks the model as a card.
        if (it.docType == OcrDocType.card.name) {
            mIsCard = true
        }
    }
    // detailIdList is read with the same index as pageIdsView, so the two lists must have matching
    // lengths and order.
    for (i in temp.pageIdsView.indices) {
        val detail = mDetailRepo.findDetailById(temp.detailIdList[i])!!
        val page = mPageRepo.getPageById(temp.pageIdsView[i])!!
        // Card pages read encoded list fields and keep only their first entry; other pages read
        // the single-value fields and a JSON border result.
        val bean: CropBean = if (mIsCard) {
            val cropStates = detail.cropStates ?: ""
            // When parsing yields no entries, points stay null instead of becoming an empty list.
            val cropState = CoordsCodec.parseCoords(cropStates)
                .takeIf { it.isNotEmpty() }
                ?.let { BorderUtils.coordStringToPointList(it[0]) }
            val borderResults = detail.borderResults ?: ""
            val borderResult = CoordsCodec.parseCoords(borderResults)
                .takeIf { it.isNotEmpty() }
                ?.let { BorderUtils.coordStringToPointList(it[0]) }
            // The rotation falls back to 0 when no integers are stored.
            val rotateFlag = CoordsCodec.parseIntList(detail.rotateFlags)
                .let { items ->
                    if (items.isEmpty()) 0 else items[0]
                }
            // The stored integer is used as an ordinal into CropButtonState.entries; for example,
            // a stored list starting with 2 selects entries[2], and an empty list selects all.
            val cropButtonState = CoordsCodec.parseIntList(detail.cropButtonStates)
                .takeIf { it.isNotEmpty() }
                ?.let { CropButtonState.entries[it[0]] }
                ?: CropButtonState.all
            CropBean(
                oriImage = page.imagePath,
                points = cropState,
                detectionPoints = borderResult,
                cropButtonState = cropButtonState,
                direct = rotateFlag,
                cropImage = null,
                cutState = EnumUtils.getEnumByStringOrDefault(detail.cutState, CutState.custom),
                lines = emptyList()
            )
        } else {
            // A blank field or a JSON parse failure gives null, which leaves the detection points
            // null and the lines empty.
            val borderResult = detail.borderResult?.takeIf { it.isNotEmpty() }
                ?.let { runCatching { JsonUtils.moshi.adapter(DocBorderResult::class.java).fromJson(it) }.getOrNull() }
            CropBean(
                oriImage = page.imagePath,
                points = BorderUtils.coordStringToPointList(detail.cropState),
                detectionPoints = borderResult?.getDocBorderPoints(),
                cropButtonState = EnumUtils.getEnumByStringOrDefault(detail.cropButtonState, CropButtonState.all),
                direct = detail.rotateFlag,
                cropImage = null,
                cutState = EnumUtils.getEnumByStringOrDefault(detail.cutState, CutState.custom),
                lines = borderResult?.getLines().orEmpty()
            )
        }
        // Each page starts with a list holding a single crop bean.
        mCropBeans.add(mutableListOf(bean))
        mLayoutStyles.add(
             LayoutStyle.NONE
        )
        // Since cropImage is null here, the per-page image list always holds the original image
        // path.
        mPerPageImages.add(listOf(bean).map { it.cropImage ?: it.oriImage }.toMutableList())
        mPageImages.add(null)
        val pageType = EnumUtils.getEnumByStringOrDefault(page.pageType, OcrSubType.unknown)
        mPageTypes.add(pageType)
        mEffectImages.add(page.thumbPath)
        // The cached effect image is left null for a test paper that has a swip result, or when
        // the stored effects report a failed conversion.
        if ((pageType == OcrSubType.testPaper && page.swipResult != null) || OcrEffect.hasConvertFailed(page.effectList)) {
            mCacheEffectImages.add(null)
        } else {
            mCacheEffectImages.add(page.thumbPath)
        }
        mFinalImages.add(page.thumbPath)
        // A final image must be generated whenever the page carries any overlay: a watermark,
        // seal, signature, brush label, text label or swip result.
        val generateFinal =
            page.waterMark != null || !page.seal.isNullOrEmpty() || !page.signature.isNullOrEmpty()
            || page.brushLabelResult != null || page.textLabelResult != null || page.swipResult != null
        // Without a stored effect list, every effect list starts from the page's filter state, and
        // the original filter is used when that state is missing or unknown.
        if (page.effectList.isNullOrEmpty()) {
            val filterType = EnumUtils.getEnumByStringOrDefault(page.filterState, OcrFilterType.origin)
            mOriginalEffects.add(mutableListOf<OcrEffect>(OcrEffect.Filter.getFilter(filterType)))
            mCurrentEffects.add(mutableListOf<OcrEffect>(OcrEffect.Filter.getFilter(filterType)))
            mTodoEffects.add(mutableListOf<OcrEffect>(OcrEffect.Filter.getFilter(filterType)))
            mDetailCurrentEffects.add(mutableListOf<List<OcrEffect>>(mutableListOf(OcrEffect.Filter.getFilter(filterType))))
            mDetailTodoEffects.add(mutableListOf<List<OcrEffect>>(mutableListOf(OcrEffect.Filter.getFilter(filterType))))
            // For watermark or handwriting removal, the repair effect is inserted at index 0 of
            // all five lists, ahead of the filter. Any other repairState value leaves the lists
            // unchanged.
            when (page.repairState) {
                "removeWaterMark" -> {
                    (mOriginalEffects[i] as MutableList<OcrEffect>).add(0, OcrEffect.RemoveWaterMark)
                    (mCurrentEffects[i] as MutableList<OcrEffect>).add(0, OcrEffect.RemoveWaterMark)
                    (mTodoEffects[i] as MutableList<OcrEffect>).add(0, OcrEffect.RemoveWaterMark)
                    // The cast is needed because the outer list holds entries typed as read-only
                    // List.
                    for (list in mDetailCurrentEffects[i] as MutableList<MutableList<OcrEffect>>) {
                        list.add(0, OcrEffect.RemoveWaterMark)
                    }
                    for (list in mDetailTodoEffects[i] as MutableList<MutableList<OcrEffect>>) {
                        list.add(0, OcrEffect.RemoveWaterMark)
                    }
                }
                "removeHandWriting" -> {
                    (mOriginalEffects[i] as MutableList<OcrEffect>).add(0, OcrEffect.RemoveHandWriting)
                    (mCurrentEffects[i] as MutableList<OcrEffect>).add(0, OcrEffect.RemoveHandWriting)
                    (mTodoEffects[i] as MutableList<OcrEffect>).add(0, OcrEffect.RemoveHandWriting)
                    for (list in mDetailCurrentEffects[i] as MutableList<MutableList<OcrEffect>>) {
                        list.add(0, OcrEffect.RemoveHandWriting)
                    }
                    for (list in mDetailTodoEffects[i] as MutableList<MutableList<OcrEffect>>) {
                        list.add(0, OcrEffect.RemoveHandWriting)
                    }
                }
                "removeMoire" -> {
                    // Switch to the moire filter only when no non-original filter is set
                    if (mOriginalEffects[i].filterIsInstance<OcrEffect.Filter>().all { OcrEffect.isOrigin(it) }) {
                        // For example, if the only filter is the original one, every list is
                        // reduced to just the moire filter; any other filter leaves the lists as
                        // built.
                        mOriginalEffects[i].clear()
                        (mOriginalEffects[i] as MutableList<OcrEffect>).add(OcrEffect.Filter.getFilter(OcrFilterType.removeMoire))
                        mCurrentEffects[i].clear()
                        (mCurrentEffects[i] as MutableList<OcrEffect>).add(OcrEffect.Filter.getFilter(OcrFilterType.removeMoire))
                        mTodoEffects[i].clear()
                        (mTodoEffects[i] as MutableList<OcrEffect>).add(OcrEffect.Filter.getFilter(OcrFilterType.removeMoire))
                        (mDetailCurrentEffects[i] as MutableList<List<OcrEffect>>).clear()
                        (mDetailCurrentEffects[i] as MutableList<List<OcrEffect>>).add(mutableListOf<OcrEffect>(OcrEffect.Filter.getFilter(OcrFilterType.removeMoire)))
                        (mDetailTodoEffects[i] as MutableList<List<OcrEffect>>).clear()
                        (mDetailTodoEffects[i] as MutableList<List<OcrEffect>>).add(mutableListOf<OcrEffect>(OcrEffect.Filter.getFilter(OcrFilterType.removeMoire)))
                    }
                }
            }
        } else {
            var effects = OcrEffect.effectStrToOcrEffectList(page.effectList)
                .moveToEnd(OcrEffect.RemoveWaterMark)
                .toMutableList()
            mOriginalEffects.add(effects)
            effects = OcrEffect.effectStrToOcrEffectList(page.effectList)
                .moveToEnd(OcrEffect.RemoveWaterMark)
                .toMutableList()
            mCurrentEffects.add(effects)
            effects = OcrEffect.effectStrToOcrEffectList(page.effectList)
                .moveToEnd(OcrEffect.RemoveWaterMark)
                .toMutableList()
            mTodoEffects.add(effects)
            effects = OcrEffect.effectStrToOcrEffectList(page.effectList)
                .moveToEnd(OcrEffect.RemoveWaterMark)
                .toMutableList()
            mDetailCurrentEffects.add(mutableListOf(effects))
            effects = OcrEffect.effectStrToOcrEffectList(page.effectList)
                .moveToEnd(OcrEffect.RemoveWaterMark)
                .toMutableList()
            mDetailTodoEffects.add(mutableListOf(effects))
        }
        mOriginalSignature.add(page.signature ?: listOf())
        mOriginalSeal.add(page.seal ?: listOf())
        mOriginalWaterMark.add(page.waterMark)
        mOriginalSwip.add(page.swipResult)
        mOriginalBrushLabel.add(page.brushLabelResult)
        mOriginalTextLabel.add(page.textLabelResult)
        mSignature.add(page.signature ?: listOf())
        mSeal.add(page.seal ?: listOf())
        mWaterMark.add(page.waterMark)
        mSwip.add(page.swipResult)
        mBrushLabel.add(page.brushLabelResult)
        mTextLabel.add(page.textLabelResult)
        // Every page starts clean, with no pending cancel, recovery, cover-clearing or
        // effect-image work, and with cancelling allowed.
        mPageDirty.add(false)
        mTodoSignature.add(page.signature ?: listOf())
        mTodoSeal.add(page.seal ?: listOf())
        mTodoWaterMark.add(page.waterMark)
        mTodoSwip.add(page.swipResult)
        mTodoBrushLabel.add(page.brushLabelResult)
        mTodoTextLabel.add(page.textLabelResult)
        mClearCoverFlags.add(false)
        mCancelProcessFlags.add(false)
        mCancelEnableFlags.add(true)
        mRecoverDataFlags.add(false)
        // Only the final-image flag depends on page content, using the overlay check computed
        // above.
        mGenFinalImageFlags.add(generateFinal)
        mGenEffectImageFlags.add(false)
        mDefaultFirstPageFlags.add(false)
        // Each page gets one quality parameter holding its own HashMap copy of the stored global
        // ids; a null map becomes empty.
        mQualityParams.add(
            mutableListOf<QualityParam>().apply {
                add(
                    QualityParam(
                        globalIdMap = HashMap(page.globalIds ?: mapOf())
                    )
                )
            }
        )
        // One null quality image is paired with the single quality parameter above.
        mQualityImages.add(mutableListOf<String?>().apply { add(null) })
    }
    // Runs after the loop, registering the image paths of every crop bean with the recycler as
    // origins.
    mCropBeans.forEach { beans ->
        beans.forEach {
            PathUtils.Recycler.apply {
                addOrigin(it.oriImage)
                addOrigin(it.cropImage)
            }
        }
    }
    // Reached only after every page view has filled all per-page lists.
    callback(true)
}
