/*
 * Rebuilds the card pages of the temporary document under a new layout style. The crop beans are
 * cut into consecutive page slices. For each slice, one entry is appended to every per-page list
 * held by EditCardModel, so those lists stay index-aligned. The old pages, their details and their
 * image files are then removed from the temporary store, except the images of the incoming crop
 * beans. New pages are then created and saved as a fresh bundle. The callback reports false,
 * before anything changes, when a layout count is not positive, and reports true at the end.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.document.service.DBPageService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.app.views.edit.model.EditCardModel.genCardPageImage
import com.lornera.app.views.edit.model.EditCardModel.getCardInfo
import com.lornera.app.views.edit.model.EditCardModel.getPageImageCountWithLayoutStyle
import com.lornera.app.views.edit.model.EditCardModel.mAppendIndex
import com.lornera.app.views.edit.model.EditCardModel.mBrushLabel
import com.lornera.app.views.edit.model.EditCardModel.mCacheEffectImages
import com.lornera.app.views.edit.model.EditCardModel.mCancelEnableFlags
import com.lornera.app.views.edit.model.EditCardModel.mCancelProcessFlags
import com.lornera.app.views.edit.model.EditCardModel.mClearCoverFlags
import com.lornera.app.views.edit.model.EditCardModel.mCropBeans
import com.lornera.app.views.edit.model.EditCardModel.mCurrentEffects
import com.lornera.app.views.edit.model.EditCardModel.mDefaultFirstPageFlags
import com.lornera.app.views.edit.model.EditCardModel.mDetailCurrentEffects
import com.lornera.app.views.edit.model.EditCardModel.mDetailTodoEffects
import com.lornera.app.views.edit.model.EditCardModel.mEffectImages
import com.lornera.app.views.edit.model.EditCardModel.mFinalImages
import com.lornera.app.views.edit.model.EditCardModel.mGenEffectImageFlags
import com.lornera.app.views.edit.model.EditCardModel.mGenFinalImageFlags
import com.lornera.app.views.edit.model.EditCardModel.mLayoutStyles
import com.lornera.app.views.edit.model.EditCardModel.mOriginalBrushLabel
import com.lornera.app.views.edit.model.EditCardModel.mOriginalEffects
import com.lornera.app.views.edit.model.EditCardModel.mOriginalSeal
import com.lornera.app.views.edit.model.EditCardModel.mOriginalSignature
import com.lornera.app.views.edit.model.EditCardModel.mOriginalSwip
import com.lornera.app.views.edit.model.EditCardModel.mOriginalTextLabel
import com.lornera.app.views.edit.model.EditCardModel.mOriginalWaterMark
import com.lornera.app.views.edit.model.EditCardModel.mPageDirty
import com.lornera.app.views.edit.model.EditCardModel.mPageImages
import com.lornera.app.views.edit.model.EditCardModel.mPageTypes
import com.lornera.app.views.edit.model.EditCardModel.mPerPageImages
import com.lornera.app.views.edit.model.EditCardModel.mQualityImages
import com.lornera.app.views.edit.model.EditCardModel.mQualityParams
import com.lornera.app.views.edit.model.EditCardModel.mRecoverDataFlags
import com.lornera.app.views.edit.model.EditCardModel.mSeal
import com.lornera.app.views.edit.model.EditCardModel.mSignature
import com.lornera.app.views.edit.model.EditCardModel.mSwip
import com.lornera.app.views.edit.model.EditCardModel.mTextLabel
import com.lornera.app.views.edit.model.EditCardModel.mTodoBrushLabel
import com.lornera.app.views.edit.model.EditCardModel.mTodoEffects
import com.lornera.app.views.edit.model.EditCardModel.mTodoSeal
import com.lornera.app.views.edit.model.EditCardModel.mTodoSignature
import com.lornera.app.views.edit.model.EditCardModel.mTodoSwip
import com.lornera.app.views.edit.model.EditCardModel.mTodoTextLabel
import com.lornera.app.views.edit.model.EditCardModel.mTodoWaterMark
import com.lornera.app.views.edit.model.EditCardModel.mWaterMark
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType
import app.document.temp.OcrDocumentBundle

internal suspend fun cardChangeLayoutStyle(
    tempCropBeans: List<CropBean>,
    layoutStyle: LayoutStyle,
    callback: EditCardModel.Callback?,
    pageType: OcrSubType,
    tempCurrentDetailEffects: List<List<OcrEffect>>,
    tempTodoDetailEffects: List<List<OcrEffect>>
) {
    // The helper decides how many pages the crop beans fill and which layout style each page gets.
    // layoutStyles is indexed by page number below, up to totalPage.
    val (totalPage, layoutStyles) = getPageImageCountWithLayoutStyle(
        tempCropBeans.size,
        layoutStyle
    )
    // A count of zero or less would leave a page slice empty or stop startIndex from advancing. So
    // the whole change is refused before any shared list or stored page is touched.
    if (layoutStyles.any { it.layoutCount <= 0 }) {
        callback?.onInitDone(false)
        return
    }
    var startIndex = 0
    for (i in 0 until totalPage) {
        // The last slice is clamped to the bean count. With five beans and three pages of two, the
        // slices are 0 until 2, 2 until 4 and 4 until 5.
        val endIndex = minOf(startIndex + layoutStyles[i].layoutCount, tempCropBeans.size)
        val tempCropBean = tempCropBeans.subList(startIndex, endIndex)
        // A custom page shows its first crop image as it is. Other styles compose the slice into
        // one image, using the card info for the page type and style.
        val pageImagePath = if (layoutStyles[i] == LayoutStyle.CUSTOM) {
            tempCropBean[0].cropImage!!
        } else {
            genCardPageImage(
                tempCropBean,
                getCardInfo(pageType, layoutStyles[i])
            )
        }
        // Each rebuilt page starts from the origin filter alone, which becomes both its original
        // and its current page-level effects.
        val effects = listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin))
        val tempDetailCurrentEffects = tempCurrentDetailEffects.subList(startIndex, endIndex)
        val tempDetailTodoEffects = tempTodoDetailEffects.subList(startIndex, endIndex)
        // The slice's pending detail effects become the page's pending effects only when they all
        // agree. Lists [A], [A] give [A], while [A], [B] fall back to the origin filter.
        val todoEffects = if (tempDetailTodoEffects.distinct().size <= 1) {
            tempDetailTodoEffects[0]
        } else {
            listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin))
        }
        // One quality parameter per image in the slice, each with zero values and no rotation.
        val qualityParams = List(tempCropBean.size) { QualityParam(0, docRotate = 0) }
        // Copied into new lists, so the stored slices are not views over the caller's lists.
        val detailCurrentEffects = ArrayList(tempDetailCurrentEffects)
        val detailTodoEffects = ArrayList(tempDetailTodoEffects)
        // The effect-image flag is set only when the current and pending detail effects are equal
        // list by list.
        val genEffectImage = detailCurrentEffects == detailTodoEffects
        // Each page appends exactly one entry to each shared list in the same step, so every
        // list's index matches the page position. The page's signature, seal, watermark and label
        // layers start empty or null, and its dirty flag starts false.
        mCropBeans.add(tempCropBean)
        mPageTypes.add(OcrSubType.singleCard)
        mLayoutStyles.add(layoutStyles[i])
        // Each image source prefers the cropped file and falls back to the original when there is
        // no crop.
        mPerPageImages.add(tempCropBean.map { bean -> bean.cropImage ?: bean.oriImage }.toList())
        mPageImages.add(pageImagePath)
        mEffectImages.add(null)
        mFinalImages.add(pageImagePath)
        mOriginalSignature.add(emptyList())
        mOriginalSeal.add(emptyList())
        mOriginalWaterMark.add(null)
        mOriginalSwip.add(null)
        mOriginalBrushLabel.add(null)
        mOriginalTextLabel.add(null)
        mOriginalEffects.add(effects)
        mCurrentEffects.add(ArrayList<OcrEffect>(effects))
        mDetailCurrentEffects.add(detailCurrentEffects)
        mWaterMark.add(null)
        mSignature.add(emptyList())
        mSeal.add(emptyList())
        mSwip.add(null)
        mBrushLabel.add(null)
        mTextLabel.add(null)
        mPageDirty.add(false)
        mTodoEffects.add(todoEffects)
        mDetailTodoEffects.add(detailTodoEffects)
        mTodoSignature.add(emptyList())
        mTodoSeal.add(emptyList())
        mTodoWaterMark.add(null)
        mTodoSwip.add(null)
        mTodoBrushLabel.add(null)
        mTodoTextLabel.add(null)
        mQualityParams.add(qualityParams)
        mQualityImages.add(MutableList(tempCropBean.size) { null })
        mClearCoverFlags.add(false)
        mCancelProcessFlags.add(false)
        mCancelEnableFlags.add(true)
        mRecoverDataFlags.add(false)
        mGenFinalImageFlags.add(false)
        mGenEffectImageFlags.add(genEffectImage)
        mCacheEffectImages.add(null)
        // Only the first page built here is marked as the default first page.
        mDefaultFirstPageFlags.add(i == 0)
        startIndex = endIndex
    }
    // Throws when no temporary document is held. The bundle's ocrDocumentCopy is what gets edited
    // and saved in the new bundle.
    val bundle = TemporarilyService.getTemporaryDocument()!!
    val doc = bundle.ocrDocumentCopy
    // Gather every image of the temporary document so the old files can be deleted
    val removePaths: MutableList<String?> = mutableListOf()
    // Walks every bean in mCropBeans, including the slices appended above, and collects original
    // and cropped image paths.
    mCropBeans.flatten().forEach {
        removePaths.add(it.oriImage)
        it.cropImage?.let { cropImage -> removePaths.add(cropImage) }
    }
    // The old pages are read once: deleting their files below does not change which pages these are.
    val oldPages = TemporarilyService.getPages()
    oldPages.forEach {
        // Each stored path field is split by CoordsCodec into its non-empty parts, and each part
        // is marked for removal.
        CoordsCodec.splitNonEmpty(it.imagePath).forEach { path -> removePaths.add(path) }
        CoordsCodec.splitNonEmpty(it.thumbPath).forEach { path -> removePaths.add(path) }
    }
    TemporarilyService.getPageDetails().forEach {
        CoordsCodec.splitNonEmpty(it.imagePaths).forEach { path -> removePaths.add(path) }
        CoordsCodec.splitNonEmpty(it.thumbPaths).forEach { path -> removePaths.add(path) }
    }
    // Images of the pages built above are still in use and are kept.
    val keepPaths: List<String> = tempCropBeans.flatMap { listOfNotNull(it.oriImage, it.cropImage) }
    // Without this filter, files still used by the rebuilt pages would be deleted along with the
    // old ones.
    removePaths.removeAll { it in keepPaths }
    TemporarilyService.deleteFiles(removePaths)
    // The pages laid out before leave the temporary document; the pages built above take their place.
    oldPages.forEach { DBPageService.deleteSyncTemp(it, keepPaths) }

    doc.layoutStyle = layoutStyle
    // pageCount starts from mAppendIndex, the same value passed to the page builders, and
    // pages.size is added after they return.
    doc.pageCount = mAppendIndex
    // A custom layout saves the flattened crop beans through saveAllPage. Card layouts pass the
    // per-page slices with one card info per page, built from mLayoutStyles in page order.
    val (pages, pageDetails) = if (layoutStyle == LayoutStyle.CUSTOM) {
        OcrUtils.saveAllPage(doc.id, mPageTypes, mCropBeans.flatten(), mAppendIndex)
    } else {
        val cardInfoBeans: MutableList<CardInfoBean> = mutableListOf()
        mLayoutStyles.forEach { cardInfoBeans.add(getCardInfo(pageType, it)) }
        OcrUtils.createCardPages(doc.id, mCropBeans, cardInfoBeans, mAppendIndex)
    }
    doc.lastModifiedTime = TimeUtils.now()
    doc.pageCount = doc.pageCount + pages.size

    val ocrDocumentBundle = OcrDocumentBundle()
    ocrDocumentBundle.ocrDocument = doc
    ocrDocumentBundle.pages = ArrayList(pages)
    ocrDocumentBundle.pageDetails = ArrayList(pageDetails)
    // Maps each page's index to its position in the page list
    val idIndexMap: HashMap<Int, Int> = hashMapOf()
    // If two pages report the same index, the later position overwrites the earlier one.
    for (i in pages.indices) {
        idIndexMap[pages[i].index] = i
    }
    ocrDocumentBundle.indexMap = idIndexMap
    TemporarilyService.saveBundle(ocrDocumentBundle)

    // Success is reported only after the new bundle has been saved.
    callback?.onInitDone(true)
}
