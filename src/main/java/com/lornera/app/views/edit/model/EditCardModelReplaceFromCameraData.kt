/*
 * Replaces one page of the edit session with data rebuilt from earlier camera results.
 * EditCardModel.generateData restructures the boxes, and each per-page slot of EditCardModel at
 * replaceIndex is overwritten with the result. OcrUtils then builds a new page and page detail,
 * and TemporarilyService swaps them into the temporary document. Unless the purpose is 11000 or
 * 23000, image paths are queued with PathUtils.Recycler. Finally the purpose is recorded and the
 * callback receives the page's final image, low-score flag, layout style, per-page images and
 * watermark.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.utils.OcrUtils
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.type.OcrSubType

/** 从先前拍照数据替换一页 */
internal suspend fun replaceFromCameraDataStep(
    pageImageCount: Int,
    dataBoxes: List<ImgBoxDetection>,
    pageType: OcrSubType?,
    replaceIndex: Int,
    data: OcrCameraDataImpl,
    callback: (String, Boolean, LayoutStyle, List<String>, WaterMark?) -> Unit,
) {
    //1. 初始化数据
    val todoEffect = ArrayList(List(pageImageCount) { EditCardModel.mTodoEffects[replaceIndex] }) //待做效果
    val layoutStyle = EditCardModel.mLayoutStyles[replaceIndex]
    //2. 重新结构化数据
    val contentResult = EditCardModel.generateData(dataBoxes, pageImageCount, EditCardModel.mIsCard, pageType, layoutStyle, todoEffect, true)
    // Only the first generated entry is used for the replaced page.
    val editModelBean = contentResult[0]
    EditCardModel.mPageTypes[replaceIndex] = editModelBean.pageType
    EditCardModel.mCropBeans[replaceIndex] = editModelBean.cropBean
    EditCardModel.mLayoutStyles[replaceIndex] = editModelBean.layoutStyle
    // Each crop bean contributes its cropped image, or its original when the crop is null; for
    // example, beans (crop null, ori a) and (crop b) give [a, b].
    EditCardModel.mPerPageImages[replaceIndex] = editModelBean.cropBean.map { it.cropImage ?: it.oriImage }.toMutableList()
    EditCardModel.mPageImages[replaceIndex] = editModelBean.pageImage
    EditCardModel.mEffectImages[replaceIndex] = editModelBean.effectImage
    EditCardModel.mFinalImages[replaceIndex] = editModelBean.finalImage
    EditCardModel.mOriginalSignature[replaceIndex] = editModelBean.signature
    EditCardModel.mOriginalSeal[replaceIndex] = editModelBean.seal
    EditCardModel.mOriginalWaterMark[replaceIndex] = editModelBean.waterMark
    EditCardModel.mOriginalSwip[replaceIndex] = editModelBean.swip
    EditCardModel.mOriginalBrushLabel[replaceIndex] = editModelBean.brushLabelResult
    EditCardModel.mOriginalTextLabel[replaceIndex] = editModelBean.textLabelResult
    EditCardModel.mOriginalEffects[replaceIndex] = editModelBean.effects
    // Original and current slots get the same generated values, so effects, watermark, swip,
    // labels, signature and seal start out equal.
    EditCardModel.mCurrentEffects[replaceIndex] = editModelBean.effects
    EditCardModel.mDetailCurrentEffects[replaceIndex] = editModelBean.detailEffects
    EditCardModel.mWaterMark[replaceIndex] = editModelBean.waterMark
    EditCardModel.mSwip[replaceIndex] = editModelBean.swip
    EditCardModel.mBrushLabel[replaceIndex] = editModelBean.brushLabelResult
    EditCardModel.mTextLabel[replaceIndex] = editModelBean.textLabelResult
    EditCardModel.mSignature[replaceIndex] = editModelBean.signature
    EditCardModel.mSeal[replaceIndex] = editModelBean.seal
    EditCardModel.mPageDirty[replaceIndex] = editModelBean.pageDirty
    EditCardModel.mTodoEffects[replaceIndex] = editModelBean.todoEffects
    EditCardModel.mDetailTodoEffects[replaceIndex] = editModelBean.detailTodoEffects
    EditCardModel.mTodoSignature[replaceIndex] = editModelBean.todoSignature
    EditCardModel.mTodoSeal[replaceIndex] = editModelBean.todoSeal
    EditCardModel.mTodoWaterMark[replaceIndex] = editModelBean.todoWaterMark
    EditCardModel.mTodoSwip[replaceIndex] = editModelBean.todoSwip
    EditCardModel.mTodoBrushLabel[replaceIndex] = editModelBean.todoBrushLabelResult
    EditCardModel.mTodoTextLabel[replaceIndex] = editModelBean.todoTextLabelResult
    EditCardModel.mQualityParams[replaceIndex] = editModelBean.qualityParams
    EditCardModel.mQualityImages[replaceIndex] = editModelBean.qualityImgPaths
    // The page's process flags are reset: final and effect images are marked not generated and
    // cancelling is enabled.
    EditCardModel.mClearCoverFlags[replaceIndex] = false
    EditCardModel.mCancelProcessFlags[replaceIndex] = false
    EditCardModel.mCancelEnableFlags[replaceIndex] = true
    EditCardModel.mRecoverDataFlags[replaceIndex] = editModelBean.recoverDataFlag
    EditCardModel.mGenFinalImageFlags[replaceIndex] = false
    EditCardModel.mGenEffectImageFlags[replaceIndex] = false
    //3. 重新生成page & page detail, 然后替换数据
    //3.1 重新生成page page detail 内容
    val ocrDoc = TemporarilyService.getTemporaryDocument()!!.getOcrDocumentCopy()
    val ocrPageResults =
        if (!(EditCardModel.mIsCard && !EditCardModel.mForCardPack && EditCardModel.mLayoutStyles[replaceIndex] != LayoutStyle.CUSTOM)) {
            // This branch flattens mCropBeans before indexing, so replaceIndex picks one crop bean
            // from the flat list, while the card branch passes the page's whole list. Both offset
            // the page index by mAppendIndex; for example, replaceIndex 2 with mAppendIndex 5
            // gives 7.
            OcrUtils.saveAllPage(
                ocrDoc.id, listOf(EditCardModel.mPageTypes[replaceIndex]),
                listOf(EditCardModel.mCropBeans.flatten()[replaceIndex]), replaceIndex + EditCardModel.mAppendIndex
            )
        } else {
            OcrUtils.createCardPages(
                ocrDoc.id, listOf(EditCardModel.mCropBeans[replaceIndex]),
                listOf(EditCardModel.getCardInfo(pageType)), replaceIndex + EditCardModel.mAppendIndex
            )
        }
    ocrDoc.lastModifiedTime = TimeUtils.now()
    //3.2 替换原始数据
    val ocrPage = ocrPageResults.first[0]
    val ocrPageDetail = ocrPageResults.second[0]
    TemporarilyService.replacePage(replaceIndex, ocrPage, ocrPageDetail)
    //4. 清理无用路径
    if (data.purpose != 11000 && data.purpose != 23000) {
        // Every crop bean of every page is queued, not only the replaced one.
        for (cropBean in EditCardModel.mCropBeans) {
            for (cb in cropBean) {
                PathUtils.Recycler.addOrigin(cb.oriImage)
                PathUtils.Recycler.addOrigin(cb.cropImage)
            }
        }
        // The image and thumbnail of each page TemporarilyService lists as removed are queued as
        // well.
        for (removedPage in TemporarilyService.getRemovedPages()) {
            PathUtils.Recycler.addOrigin(removedPage.imagePath)
            PathUtils.Recycler.addOrigin(removedPage.thumbPath)
        }
    }
    //x. 补充数据
    EditCardModel.mPurpose = data.purpose
    // The callback's arguments are read back from the slots just written, and isScoreLow is
    // checked for the replaced page.
    callback.invoke(
        EditCardModel.mFinalImages[replaceIndex],
        EditCardModel.isScoreLow(replaceIndex),
        EditCardModel.mLayoutStyles[replaceIndex],
        EditCardModel.mPerPageImages[replaceIndex],
        EditCardModel.mWaterMark[replaceIndex]
    )
}
