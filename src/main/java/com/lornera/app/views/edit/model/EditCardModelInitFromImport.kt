/*
 * Sets up an edit session from imported image boxes and stores it as a new temporary document. It
 * picks default effects for each page, builds page data, and appends each page's fields to the
 * model's parallel per-page lists. It then creates the document, saves its pages and details as
 * one bundle, and queues image paths for cleanup. The per-page lists must be filled before saving,
 * because the save step reads mPageTypes and mCropBeans.
 */
package com.lornera.app.views.edit.model

import app.document.temp.OcrDocumentBundle
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.utils.OcrUtils
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.Vip
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType

suspend fun EditCardModel.initFromImport(
    purpose: Int,
    dataBoxes: List<ImgBoxDetection>,
    parentDirId : Long,
    docProgressType: Int,
    callback: (() -> Unit)?) {

    // 区分文档类型
    val docSubType = if (purpose == 15000) {
        // Only purpose 15000 derives a subtype from the feature value; every other purpose gets
        // unknown.
        OcrSubType.fromFeature(purpose)
    } else {
        OcrSubType.unknown
    }
    // 准备每页默认效果
    val count = getPageImageCount(dataBoxes.size, docSubType)
    // count comes from getPageImageCount, not directly from dataBoxes.size, and each page gets one
    // effect list at the same index.
    val effects = ArrayList<MutableList<OcrEffect>>(count)
    if(purpose == 18000){
        // 移除水印和图片增强
        for( i in 0 until  count){
            // With purpose 18000, every page gets watermark removal followed by AI enhance, and
            // VIP status is not checked.
            val filter = OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)
            effects.add(mutableListOf(OcrEffect.RemoveWaterMark,filter))
        }
    } else{
        val vipAiEnhanceInfo = VipManager.getFunctionInfo(FunctionName.flow_image_filter_ai_enhance)
        for( i in 0 until  count){
            // For a guest with three pages this yields enhanceAI, origin, origin; VIP users and
            // non-Vip function info give enhanceAI on all three.
            val filter =
                // 如果是游客，只有第一页默认优化增强
                if (vipAiEnhanceInfo is Vip && !VipManager.isVip()) {
                    // 超出一页使用原图
                    if (i == 0) {
                        OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)
                    } else {
                        OcrEffect.Filter.getFilter(OcrFilterType.origin)
                    }
                } else {
                    // vip 全部默认ai增强
                    OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)
                }
            effects.add(mutableListOf(filter))
        }
    }

    // generateData turns the boxes and the per-page effects into page data, producing one entry
    // per page.
    val pageData = generateData(
        dataBoxes, count,
        mIsCard, docSubType, LayoutStyle.NONE, effects
    )

    // 将PageData分拆填充
    for (pageDatum in pageData) {
        // Every list receives exactly one entry per page, so a given index refers to the same page
        // in all of them.
        mPageTypes.add(pageDatum.pageType)
        mCropBeans.add(pageDatum.cropBean)
        mLayoutStyles.add(pageDatum.layoutStyle)
        // Each crop uses its cropped image when present and falls back to the original image when
        // cropImage is null.
        mPerPageImages.add(pageDatum.cropBean.map { it.cropImage ?: it.oriImage }.toMutableList())
        mPageImages.add(pageDatum.pageImage)
        mEffectImages.add(pageDatum.effectImage)
        mFinalImages.add(pageDatum.finalImage)
        mOriginalSignature.add(pageDatum.signature)
        mOriginalSeal.add(pageDatum.seal)
        mOriginalWaterMark.add(pageDatum.waterMark)
        mOriginalSwip.add(pageDatum.swip)
        mOriginalBrushLabel.add(pageDatum.brushLabelResult)
        mOriginalTextLabel.add(pageDatum.textLabelResult)
        mOriginalEffects.add(pageDatum.effects)
        mCurrentEffects.add(pageDatum.effects)
        mDetailCurrentEffects.add(pageDatum.detailEffects)
        mWaterMark.add(pageDatum.waterMark)
        mSignature.add(pageDatum.signature)
        mSeal.add(pageDatum.seal)
        mSwip.add(pageDatum.swip)
        mBrushLabel.add(pageDatum.brushLabelResult)
        mTextLabel.add(pageDatum.textLabelResult)
        mPageDirty.add(pageDatum.pageDirty)
        mTodoEffects.add(pageDatum.todoEffects)
        mDetailTodoEffects.add(pageDatum.detailTodoEffects)
        mTodoSignature.add(pageDatum.todoSignature)
        mTodoSeal.add(pageDatum.todoSeal)
        mTodoWaterMark.add(pageDatum.todoWaterMark)
        mTodoSwip.add(pageDatum.todoSwip)
        mTodoBrushLabel.add(pageDatum.todoBrushLabelResult)
        mTodoTextLabel.add(pageDatum.todoTextLabelResult)
        mQualityParams.add(pageDatum.qualityParams)
        mQualityImages.add(pageDatum.qualityImgPaths)
        // These flags start fixed for every new page rather than coming from the page data.
        mClearCoverFlags.add(false)
        mCancelProcessFlags.add(false)
        mCancelEnableFlags.add(true)
        mRecoverDataFlags.add(pageDatum.recoverDataFlag)
        mGenFinalImageFlags.add(false)
        mGenEffectImageFlags.add(false)
        mDefaultFirstPageFlags.add(pageDatum.defaultFirstPageFlag)
    }

    // 生成OCR文档
    val docName = if(purpose == 14000){
        NameUtils.getDocName()
    }else{
        StringUtils.getString(R.string.gen_name_import_image) + " " + TimeUtils.nowString()
    }
    // The document is created before the pages are saved, because saving the pages needs
    // document.id.
    val document = OcrUtils.createDocument(
        docName, OcrDocType.rec, docSubType, parentDirId, docProgressType
    )
    // 生成页与详情数据
    val pageAndDetails = OcrUtils.saveAllPage(
        document.id, mPageTypes, mCropBeans.flatten(), 0
    )
    // 更新文档页数
    document.pageCount += pageData.size
    // A single imported box gives shotMode 0, and more than one box gives 1.
    document.shotMode = if (dataBoxes.size == 1) 0 else 1
    document.importMode = 1
    val docBundle = OcrDocumentBundle()
    docBundle.ocrDocument = document
    docBundle.pages = ArrayList(pageAndDetails.first)
    docBundle.pageDetails = ArrayList(pageAndDetails.second)
    // document处理完毕
    val indexMap = HashMap<Int, Int>()
    // Maps each page's index to its position in the pages list. If two pages share an index, the
    // later one wins.
    for (i in 0 until pageAndDetails.first.size) {
        val page = pageAndDetails.first[i]
        indexMap[page.index] = i
    }
    docBundle.indexMap = indexMap
    TemporarilyService.saveBundle(docBundle)

    // 裁剪图片与页面图片加入清理列表
    for (list in mCropBeans) {
        for (cropBean in list) {
            PathUtils.Recycler.addOrigin(cropBean.oriImage)
            PathUtils.Recycler.addOrigin(cropBean.cropImage)
        }
    }
    // This runs after saveBundle so that getPages returns the newly saved pages.
    val ocrPages = TemporarilyService.getPages()
    for (ocrDocument in ocrPages) {
        PathUtils.Recycler.addOrigin(ocrDocument.imagePath)
        PathUtils.Recycler.addOrigin(ocrDocument.thumbPath)
    }
    // The purpose is stored only after all data is saved, and the callback runs last.
    mPurpose = purpose

    callback?.invoke()
}
