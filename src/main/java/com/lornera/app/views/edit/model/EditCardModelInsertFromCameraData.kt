/*
 * Inserts a batch of camera images into the edited document at a given page position. It picks an
 * effect list for each new image from the capture purpose and has EditCardModel build one item per
 * page from the detected boxes. It then splices every field of each item into EditCardModel's
 * parallel per-page lists at the same index. Next it builds page and detail records, updates the
 * temporary document, renumbers the pages that moved down and stores everything through
 * TemporarilyService. Finally it queues source paths for the recycler unless the purpose is
 * exempt, and hands the caller slices covering only the new pages.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.Vip
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.constants.DetectBorderMode
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType

/**
 * insertIndex must lie between 0 and the current page count, and generateData must return exactly
 * pageImageCount items, because every subList below covers insertIndex until insertIndex +
 * pageImageCount and throws IndexOutOfBoundsException otherwise.
 */
internal suspend fun insertFromCameraData(
    data: OcrCameraDataImpl,
    pageImageCount: Int,
    dataBoxes: List<ImgBoxDetection>,
    pageType: OcrSubType,
    layoutStyle: LayoutStyle,
    insertIndex: Int,
    callback: (
        finalImages: List<String>,
        warningList: List<Boolean>,
        cropped: List<List<CropBean>>,
        modeList: List<DetectBorderMode>,
        layoutStyleList: List<LayoutStyle>,
        perPageImageList: List<List<String>>,
        watermarkList: List<WaterMark>
    ) -> Unit
) {
    // Each branch adds one effect list per image, so the result has exactly pageImageCount
    // entries.
    val effects = buildList {
        when (data.purpose) {
            1000,
            11000,
            12000,
            14000,
            15000,
            16000 -> {
                // 图片矫正和增强
                val enhanceFeature = VipManager.getFunctionInfo(FunctionName.flow_image_filter_ai_enhance)
                // The feature lookup happens once, outside the loop, so every image in the batch
                // gets the same filter.
                repeat(pageImageCount) {
                    // The enhanceAI filter is withheld only when the feature info is a Vip and the
                    // user is not a VIP; any other feature info keeps enhanceAI.
                    val effectFilter =
                        if (enhanceFeature is Vip && !VipManager.isVip()) {
                            OcrEffect.Filter.getFilter(OcrFilterType.origin)
                        } else {
                            OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)
                        }
                    add(listOf(effectFilter))
                }
            }
            4000 -> repeat(pageImageCount) {
                add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.enhanceCard)))
            }
            7000 -> repeat(pageImageCount) {
                // 屏摄
                add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.removeMoire)))
            }
            8000 -> repeat(pageImageCount) {
                // 手写去除
                add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin), OcrEffect.RemoveHandWriting))
            }
            18000 -> repeat(pageImageCount) {
                // 仅图片去水印
                if (EditCardModel.size > 1) {
                    // When EditCardModel.size is above 1, the new image takes the pending effects
                    // of page 0. ArrayList makes a separate list, so adding or removing effects on
                    // one page leaves the other page's list unchanged.
                    add(ArrayList(EditCardModel.mTodoEffects[0]))
                } else {
                    add(listOf(OcrEffect.RemoveWaterMark, OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)))
                }
            }
            23000 -> repeat(pageImageCount) {
                // 字迹强化
                add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.lineDraft)))
            }
            else -> repeat(pageImageCount) {
                // Any purpose not listed gets the origin filter alone.
                add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
            }
        }
    }

    // The loop below indexes this result directly, so its length decides how many entries every
    // per-page list gains.
    val model = EditCardModel.generateData(dataBoxes, pageImageCount, EditCardModel.mIsCard, pageType, layoutStyle, effects, true)
    for (index in model.indices) {
        val modelItem = model[index]
        // Example: with insertIndex 2 and three items, they land at 2, 3 and 4, and pages formerly
        // at 2 onward move to 5 onward.
        val i = insertIndex + index
        // Every list here is indexed by page, so each must get exactly one add per item at the
        // same index; skipping one misaligns all later pages across the lists.
        EditCardModel.mPageTypes.add(i, modelItem.pageType)
        EditCardModel.mCropBeans.add(i, modelItem.cropBean)
        EditCardModel.mLayoutStyles.add(i, modelItem.layoutStyle)
        // Each crop bean contributes its cropped image, or its original image when the crop is
        // null.
        EditCardModel.mPerPageImages.add(i, modelItem.cropBean.map { it.cropImage ?: it.oriImage }.toMutableList())
        EditCardModel.mPageImages.add(i, modelItem.pageImage)
        EditCardModel.mEffectImages.add(i, modelItem.effectImage)
        EditCardModel.mFinalImages.add(i, modelItem.finalImage)

        // The Original lists and the matching plain lists below get the same item values, so both
        // start equal for each new page.
        EditCardModel.mOriginalSignature.add(i, modelItem.signature)
        EditCardModel.mOriginalSeal.add(i, modelItem.seal)
        EditCardModel.mOriginalWaterMark.add(i, modelItem.waterMark)
        EditCardModel.mOriginalSwip.add(i, modelItem.swip)
        EditCardModel.mOriginalBrushLabel.add(i, modelItem.brushLabelResult)
        EditCardModel.mOriginalTextLabel.add(i, modelItem.textLabelResult)

        EditCardModel.mOriginalEffects.add(i, modelItem.effects)
        EditCardModel.mCurrentEffects.add(i, modelItem.effects)
        EditCardModel.mDetailCurrentEffects.add(i, modelItem.detailEffects)
        EditCardModel.mWaterMark.add(i, modelItem.waterMark)
        EditCardModel.mSignature.add(i, modelItem.signature)
        EditCardModel.mSeal.add(i, modelItem.seal)
        EditCardModel.mSwip.add(i, modelItem.swip)
        EditCardModel.mBrushLabel.add(i, modelItem.brushLabelResult)
        EditCardModel.mTextLabel.add(i, modelItem.textLabelResult)
        EditCardModel.mPageDirty.add(i, modelItem.pageDirty)

        EditCardModel.mTodoEffects.add(i, modelItem.todoEffects)
        EditCardModel.mDetailTodoEffects.add(i, modelItem.detailTodoEffects)
        EditCardModel.mTodoSignature.add(i, modelItem.todoSignature)
        EditCardModel.mTodoSeal.add(i, modelItem.todoSeal)
        EditCardModel.mTodoWaterMark.add(i, modelItem.todoWaterMark)
        EditCardModel.mTodoSwip.add(i, modelItem.todoSwip)
        EditCardModel.mTodoBrushLabel.add(i, modelItem.todoBrushLabelResult)
        EditCardModel.mTodoTextLabel.add(i, modelItem.todoTextLabelResult)

        EditCardModel.mQualityParams.add(i, modelItem.qualityParams)
        EditCardModel.mQualityImages.add(i, modelItem.qualityImgPaths)

        // New pages start with every flag false except mCancelEnableFlags, which starts true, and
        // mRecoverDataFlags, which comes from the item.
        EditCardModel.mClearCoverFlags.add(i, false)
        EditCardModel.mCancelProcessFlags.add(i, false)
        EditCardModel.mCancelEnableFlags.add(i, true)
        EditCardModel.mRecoverDataFlags.add(i, modelItem.recoverDataFlag)
        EditCardModel.mGenFinalImageFlags.add(i, false)
        EditCardModel.mGenEffectImageFlags.add(i, false)
        EditCardModel.mDefaultFirstPageFlags.add(i, false)
    }
    // The !! throws if no temporary document exists, and by then the per-page lists above have
    // already grown.
    val doc = TemporarilyService.getTemporaryDocument()!!.getOcrDocumentCopy()
    // The pair's first element holds the new page records and its second their details; both are
    // spliced in at insertIndex below.
    val pagesAndDetails =
        if (EditCardModel.mIsCard && !EditCardModel.mForCardPack && layoutStyle != LayoutStyle.CUSTOM) {
            // 三证模式，将裁边结果数组，和添加的order的数量传进去，就可以直接生成完整的三证pages和details数组
            val pageTypesList = EditCardModel.mCropBeans.subList(insertIndex, insertIndex + pageImageCount)
            // Card numbering starts at mAppendIndex + insertIndex, the same offset the renumbering
            // loop adds to list positions.
            OcrUtils.createCardPages(
                doc.id, pageTypesList, listOf(
                    EditCardModel.getCardInfo(
                        pageType
                    )
                ), (EditCardModel.mAppendIndex + insertIndex)
            )
        } else {
            val pageTypesList = EditCardModel.mPageTypes.subList(insertIndex, insertIndex + pageImageCount)
            val cropBeansList = EditCardModel.mCropBeans.flatten().subList(insertIndex, insertIndex + pageImageCount)
            OcrUtils.saveAllPage(doc.id, pageTypesList, cropBeansList, insertIndex + EditCardModel.mAppendIndex)
        }

    // 处理document
    doc.pageCount += pageImageCount
    // The shifted pages take this timestamp; storing the document stamps it again.
    val now = TimeUtils.now()
    // The page count grows by the batch size before the upsert, so the stored document counts the
    // new pages.
    doc.lastModifiedTime = now
    EditCardModel.mDocRepo.upsertDocument(doc)
    val temporaryDocument = TemporarilyService.getTemporaryDocument()

    // 处理ocrpage，每一页ocrpage的封面的顺序也要处理
    val pages = TemporarilyService.getPages().toMutableList()
    // Example: with three stored pages, insertIndex 1 and two new pages, the list grows to five
    // and the loop renumbers positions 3 and 4.
    pages.addAll(insertIndex, pagesAndDetails.first.toMutableList())
    for (i in insertIndex + pageImageCount until pages.size) {
        // A stored index is the list position plus mAppendIndex; pages before insertIndex and the
        // new pages keep the values they have.
        pages[i].index = i + EditCardModel.mAppendIndex
        pages[i].lastModifiedTime=now
    }

    // 处理details
    val detailsList = TemporarilyService.getPageDetails().toMutableList()
    detailsList.addAll(insertIndex, pagesAndDetails.second.toMutableList())

    // Full lists are passed, holding existing and new entries in their final order.
    TemporarilyService.insert(pages, detailsList)
    if (data.purpose == 11000 || data.purpose == 23000) {
        //Do Nothing
    } else {
        // The loop walks the crop beans of every page, not only the new ones, and queues both the
        // original and cropped path of each bean.
        for (crop in EditCardModel.mCropBeans) {
            for (bean in crop) {
                // 从相机传入的OriImage、CropImage加入回收站
                PathUtils.Recycler.addOrigin(bean.oriImage)
                PathUtils.Recycler.addOrigin(bean.cropImage)
            }
        }
        // 从相机传入的缩略图加入回收站
        TemporarilyService.getPages().forEach {
            // Pages are read back after the insert, so the image and thumbnail paths of every page
            // TemporarilyService now returns are queued.
            PathUtils.Recycler.addOrigin(it.imagePath)
            PathUtils.Recycler.addOrigin(it.thumbPath)
        }
    }

    // 记录拍摄目的
    EditCardModel.mPurpose = data.purpose
    // Each argument is a subList view over a live list, so structurally changing that list before
    // the caller is done with the view makes the view unusable. isScoreLowStates and
    // getDetectBorderModeForCropBeans must return one entry per page for the same range to line
    // up.
    callback(
        EditCardModel.mFinalImages.subList(insertIndex, insertIndex + pageImageCount),
        EditCardModel.isScoreLowStates().subList(insertIndex, insertIndex + pageImageCount),
        EditCardModel.mCropBeans.subList(insertIndex, insertIndex + pageImageCount),
        EditCardModel.getDetectBorderModeForCropBeans().subList(insertIndex, insertIndex + pageImageCount),
        EditCardModel.mLayoutStyles.subList(insertIndex, insertIndex + pageImageCount),
        EditCardModel.mPerPageImages.subList(insertIndex, insertIndex + pageImageCount),
        EditCardModel.mWaterMark.subList(insertIndex, insertIndex + pageImageCount),
    )
}
