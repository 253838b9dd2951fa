/*
 * Keeps the per-page editing state of card pages in the arrays inherited from EditBaseModel, all
 * indexed by page. replaceFromCameraDataWithLayoutStyle rebuilds one page from a new detection,
 * copies the result into every array, resets that page's processing flags, and swaps the rebuilt
 * page into the document held by TemporarilyService before reporting back. saveData later stamps
 * that document, registers every current page and detail image with PathUtils.Recycler as final,
 * stores the document through DBRepoOperationService and then runs its callback. Both methods need
 * TemporarilyService to already hold a document, since they dereference it with !!.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.type.OcrSubType

object EditCardModel : EditBaseModel() {
    interface Callback {
        fun onInitDone(initSuccess: Boolean)
    }

    /** How the making of a page's picture went (see IModelBasePresenter.process). */
    interface ImageCallback {
        fun onStart()
        fun onSuccess(image: String)
        fun onFail(errorCode: Int, msg: String)
    }

    /**
     * Replaces the crop at replaceDetailIndex of page pageIndex. Only dataBoxes[0] is read, so an
     * empty list throws. If no bean is generated, the callback gets null, false, LayoutStyle.NONE,
     * an empty list and null, and nothing else changes.
     */
    suspend fun replaceFromCameraDataWithLayoutStyle(
        pageIndex: Int,
        replaceDetailIndex: Int,
        dataBoxes: List<ImgBoxDetection>,
        layoutStyle: LayoutStyle,
        pageType: OcrSubType,
        callback: (String?, Boolean, LayoutStyle, List<String>, WaterMark?) -> Unit,
        data: OcrCameraDataImpl
    ) {
        // This is read before mDetailCurrentEffects[pageIndex] is overwritten below, so the
        // effects of the detail being replaced are handed to the new bean.
        val originEffects = mDetailCurrentEffects[pageIndex][replaceDetailIndex]
        val bean = generateDataForCardLayoutReplace(
            pageIndex,
            dataBoxes[0],
            replaceDetailIndex,
            pageType,
            layoutStyle,
            originEffects
        )
        if (bean == null) {
            callback.invoke(null, false, LayoutStyle.NONE, emptyList(), null)
            return
        }
        val mBean = bean!!
        mPageTypes[pageIndex] = mBean.pageType
        mCropBeans[pageIndex] = mBean.cropBean
        mLayoutStyles[pageIndex] = mBean.layoutStyle
        // Each crop shows its cropped image where there is one and its original otherwise.
        mPerPageImages[pageIndex] = mBean.cropBean.map {
            it.cropImage ?: it.oriImage
        }.toMutableList()
        mPageImages[pageIndex] = mBean.pageImage
        mEffectImages[pageIndex] = mBean.effectImage
        mFinalImages[pageIndex] = mBean.finalImage
        mOriginalSignature[pageIndex] = mBean.signature
        mOriginalSeal[pageIndex] = mBean.seal
        mOriginalWaterMark[pageIndex] = mBean.waterMark
        mOriginalSwip[pageIndex] = mBean.swip
        mOriginalBrushLabel[pageIndex] = mBean.brushLabelResult
        mOriginalTextLabel[pageIndex] = mBean.textLabelResult
        mOriginalEffects[pageIndex] = mBean.effects
        mCurrentEffects[pageIndex] = mBean.effects
        mDetailCurrentEffects[pageIndex] = mBean.detailEffects
        mWaterMark[pageIndex] = mBean.waterMark
        mSwip[pageIndex] = mBean.swip
        mBrushLabel[pageIndex] = mBean.brushLabelResult
        mTextLabel[pageIndex] = mBean.textLabelResult
        mSignature[pageIndex] = mBean.signature
        mSeal[pageIndex] = mBean.seal
        mPageDirty[pageIndex] = mBean.pageDirty
        mTodoEffects[pageIndex] = mBean.todoEffects
        mDetailTodoEffects[pageIndex] = mBean.detailTodoEffects
        mTodoSignature[pageIndex] = mBean.todoSignature
        mTodoSeal[pageIndex] = mBean.todoSeal
        mTodoWaterMark[pageIndex] = mBean.todoWaterMark
        mTodoSwip[pageIndex] = mBean.todoSwip
        mTodoBrushLabel[pageIndex] = mBean.todoBrushLabelResult
        mTodoTextLabel[pageIndex] = mBean.todoTextLabelResult
        mQualityParams[pageIndex] = mBean.qualityParams
        mQualityImages[pageIndex] = mBean.qualityImgPaths
        // The rebuilt page starts with the cover not cleared, cancelling enabled and not
        // requested, no final or effect image generated yet, and no cached effect image.
        mClearCoverFlags[pageIndex] = false
        mCancelProcessFlags[pageIndex] = false
        mCancelEnableFlags[pageIndex] = true
        mRecoverDataFlags[pageIndex] = mBean.recoverDataFlag
        mGenFinalImageFlags[pageIndex] = false
        mGenEffectImageFlags[pageIndex] = false
        mCacheEffectImages[pageIndex] = null

        val temporarilyDocument = TemporarilyService.getTemporaryDocument()!!
        val document = temporarilyDocument.ocrDocumentCopy

        // A CUSTOM layout saves the element at pageIndex of all crop beans flattened across pages
        // as a page of its own. Any other layout builds a card page from all crops of this page.
        // Both place the result at pageIndex + mAppendIndex.
        val pagesAndDetail = if (layoutStyle != LayoutStyle.CUSTOM) {
            OcrUtils.createCardPages(
                document.id,
                listOf<List<CropBean>>(mCropBeans[pageIndex]),
                listOf(
                    getCardInfo(pageType, mLayoutStyles[pageIndex])
                ),
                pageIndex + mAppendIndex
            )
        } else {
            OcrUtils.saveAllPage(
                document.id,
                listOf(mPageTypes[pageIndex]),
                listOf(mCropBeans.flatten()[pageIndex]),
                pageIndex + mAppendIndex
            )
        }

        document.lastModifiedTime = TimeUtils.now()

        // Collects the original and any cropped image of every crop except the one at
        // replaceDetailIndex and passes them to replacePage with the new page.
        val list = ArrayList<String>()
        for ((i, v) in mCropBeans[pageIndex].withIndex()) {
            if (i != replaceDetailIndex) {
                list.add(v.oriImage)
                v.cropImage?.let {
                    list.add(it)
                }
            }
        }

        // 替换或添加新的Page
        TemporarilyService.replacePage(
            pageIndex,
            pagesAndDetail.first[0],
            pagesAndDetail.second[0],
            list
        )
        // mCropBeans[pageIndex] already holds the new bean's crops at this point, so these are the
        // images now at replaceDetailIndex. They are registered as origin files along with every
        // page's image and thumbnail.
        mCropBeans[pageIndex][replaceDetailIndex].apply {
            PathUtils.Recycler.addOrigin(oriImage)
            PathUtils.Recycler.addOrigin(cropImage)
        }
        TemporarilyService.getPages().forEach {
            PathUtils.Recycler.addOrigin(it.imagePath)
            PathUtils.Recycler.addOrigin(it.thumbPath)
        }


        mPurpose = data.purpose

        // Every value here comes from the arrays filled above. isScoreLow(pageIndex) supplies the
        // second argument.
        callback(
            mFinalImages[pageIndex],
            isScoreLow(pageIndex),
            mLayoutStyles[pageIndex],
            mPerPageImages[pageIndex],
            mWaterMark[pageIndex]
        )
    }

    /**
     * The document and all its pages get the same timestamp, so they match after saving.
     */
    suspend fun saveData(callback: () -> Unit) {
        val now = TimeUtils.now()
        TemporarilyService.getTemporaryDocument()!!.let {
            it.ocrDocumentCopy.lastModifiedTime = now
        }
        TemporarilyService.getPages().forEach {
            it.lastModifiedTime = now
            PathUtils.Recycler.addFinal(it.imagePath)
            PathUtils.Recycler.addFinal(it.thumbPath)
        }
        // imagePaths and thumbPaths each hold several paths in one string. splitNonEmpty breaks
        // them apart so each non-empty path is registered, along with the detail's single image
        // and thumb.
        TemporarilyService.getPageDetails().forEach { detail ->
            detail.imagePaths.apply {
                CoordsCodec.splitNonEmpty(this).forEach {
                    PathUtils.Recycler.addFinal(it)
                }
            }
            detail.thumbPaths.apply {
                CoordsCodec.splitNonEmpty(this).forEach {
                    PathUtils.Recycler.addFinal(it)
                }
            }
            PathUtils.Recycler.addFinal(detail.imagePath)
            PathUtils.Recycler.addFinal(detail.thumbPath)
        }
        val ocrDocumentCopy = TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy
        // Only the document copy is passed to updateDocument here.
        DBRepoOperationService.updateDocument(ocrDocumentCopy)
        callback.invoke()
        // keepFinal runs only after the callback has returned.
        PathUtils.Recycler.keepFinal()
    }
}
