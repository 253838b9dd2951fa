/*
 * Appends camera-scanned card pages to the edit model and mirrors them into the temporarily stored
 * document. Each generated bean is written at its own index into many parallel per-page lists. A
 * slot that already exists is overwritten and the rest are inserted, so every list stays
 * index-aligned. The appended range is then turned into OcrPage and OcrPageDetail records, through
 * either the custom-layout save path or card pages built from per-page card info. Stored pages
 * from the start index on are replaced in place, any extra generated pages are appended, and both
 * full lists go back to TemporarilyService before the callback receives slices of the appended
 * range.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.type.OcrSubType

/**
 * 相机扫描结果插入到文档末尾（卡证布局）
 * @param dataBoxes 检测框列表
 * @param layoutStyle 版面样式
 * @param pageType 页面类型
 * @param data 相机扫描结果
 * @param callback 回调
 */
suspend fun EditCardModel.insertEndFromCameraDataWithLayoutStyle(
    dataBoxes: List<ImgBoxDetection>,
    layoutStyle: LayoutStyle,
    pageType: OcrSubType,
    data: OcrCameraDataImpl,
    callback: (
        startPosAppend: Int,
        pageImages: List<String>,
        isScoreLow: List<Boolean>,
        layoutStyles: List<LayoutStyle>,
        perPageImages: List<List<String>>,
        waterMarks: List<WaterMark>
    ) -> Unit
) {
    // The pair holds the first page index to write at and the beans to write there. count below is
    // the number of beans and bounds every later slice. With an empty list the loop writes nothing
    // and the callback gets empty slices.
    val currentList = generateDataForCardLayoutInsertEnd(dataBoxes, layoutStyle, pageType)
    val startPosAppend = currentList.first
    val genData = currentList.second
    val count = genData.size
    for (i in genData.indices) {
        val genEditCardModelBean = genData[i]
        val offset = startPosAppend + i
        // A position inside the current page count is overwritten and any other position is
        // inserted. Example: size 4, startPosAppend 3, two beans: offset 3 replaces the existing
        // page, and offset 4 is added after it.
        val modify = offset < size
        // There is one image per crop bean, and the cropped image is used unless it is null, in
        // which case the original is used.
        val curPagePerImages = genEditCardModelBean.cropBean.map {
            it.cropImage ?: it.oriImage
        }.toMutableList()
        // Every list below is indexed by page. Each branch writes exactly one value per list for
        // this page. A list updated in only one branch would drift out of line with the others
        // from that page on.
        if (modify) {
            mPageTypes[offset] = genEditCardModelBean.pageType
        } else {
            mPageTypes.add(offset, genEditCardModelBean.pageType)
        }
        if (modify) {
            mCropBeans[offset] = genEditCardModelBean.cropBean
        } else {
            mCropBeans.add(offset, genEditCardModelBean.cropBean)
        }
        if (modify) {
            mLayoutStyles[offset] = genEditCardModelBean.layoutStyle
        } else {
            mLayoutStyles.add(offset, genEditCardModelBean.layoutStyle)
        }
        if (modify) {
            mPerPageImages[offset] = curPagePerImages
        } else {
            mPerPageImages.add(offset, curPagePerImages)
        }
        if (modify) {
            mPageImages[offset] = genEditCardModelBean.pageImage
        } else {
            mPageImages.add(offset, genEditCardModelBean.pageImage)
        }
        if (modify) {
            mEffectImages[offset] = genEditCardModelBean.effectImage
        } else {
            mEffectImages.add(offset, genEditCardModelBean.effectImage)
        }
        if (modify) {
            mFinalImages[offset] = genEditCardModelBean.finalImage
        } else {
            mFinalImages.add(offset, genEditCardModelBean.finalImage)
        }
        if (modify) {
            mOriginalSignature[offset] = genEditCardModelBean.signature
        } else {
            mOriginalSignature.add(offset, genEditCardModelBean.signature)
        }
        if (modify) {
            mOriginalSeal[offset] = genEditCardModelBean.seal
        } else {
            mOriginalSeal.add(offset, genEditCardModelBean.seal)
        }
        if (modify) {
            mOriginalWaterMark[offset] = genEditCardModelBean.waterMark
        } else {
            mOriginalWaterMark.add(offset, genEditCardModelBean.waterMark)
        }
        if (modify) {
            mOriginalSwip[offset] = genEditCardModelBean.swip
        } else {
            mOriginalSwip.add(offset, genEditCardModelBean.swip)
        }
        if (modify) {
            mOriginalBrushLabel[offset] = genEditCardModelBean.brushLabelResult
        } else {
            mOriginalBrushLabel.add(offset, genEditCardModelBean.brushLabelResult)
        }
        if (modify) {
            mOriginalTextLabel[offset] = genEditCardModelBean.textLabelResult
        } else {
            mOriginalTextLabel.add(offset, genEditCardModelBean.textLabelResult)
        }
        if (modify) {
            // The original and current effects get the same value. The same holds for the
            // watermark, signature, seal, swip and label pairs, so a newly written page starts
            // with no difference between its original and current state.
            mOriginalEffects[offset] = genEditCardModelBean.effects
        } else {
            mOriginalEffects.add(offset, genEditCardModelBean.effects)
        }
        if (modify) {
            mCurrentEffects[offset] = genEditCardModelBean.effects
        } else {
            mCurrentEffects.add(offset, genEditCardModelBean.effects)
        }
        if (modify) {
            mDetailCurrentEffects[offset] = genEditCardModelBean.detailEffects
        } else {
            mDetailCurrentEffects.add(offset, genEditCardModelBean.detailEffects)
        }
        if (modify) {
            mWaterMark[offset] = genEditCardModelBean.waterMark
        } else {
            mWaterMark.add(offset, genEditCardModelBean.waterMark)
        }
        if (modify) {
            mSignature[offset] = genEditCardModelBean.signature
        } else {
            mSignature.add(offset, genEditCardModelBean.signature)
        }
        if (modify) {
            mSeal[offset] = genEditCardModelBean.seal
        } else {
            mSeal.add(offset, genEditCardModelBean.seal)
        }
        if (modify) {
            mSwip[offset] = genEditCardModelBean.swip
        } else {
            mSwip.add(offset, genEditCardModelBean.swip)
        }
        if (modify) {
            mBrushLabel[offset] = genEditCardModelBean.brushLabelResult
        } else {
            mBrushLabel.add(offset, genEditCardModelBean.brushLabelResult)
        }
        if (modify) {
            mTextLabel[offset] = genEditCardModelBean.textLabelResult
        } else {
            mTextLabel.add(offset, genEditCardModelBean.textLabelResult)
        }
        if (modify) {
            mPageDirty[offset] = genEditCardModelBean.pageDirty
        } else {
            mPageDirty.add(offset, genEditCardModelBean.pageDirty)
        }
        if (modify) {
            mTodoEffects[offset] = genEditCardModelBean.todoEffects
        } else {
            mTodoEffects.add(offset, genEditCardModelBean.todoEffects)
        }
        if (modify) {
            mDetailTodoEffects[offset] = genEditCardModelBean.detailTodoEffects
        } else {
            mDetailTodoEffects.add(offset, genEditCardModelBean.detailTodoEffects)
        }
        if (modify) {
            mTodoSignature[offset] = genEditCardModelBean.todoSignature
        } else {
            mTodoSignature.add(offset, genEditCardModelBean.todoSignature)
        }
        if (modify) {
            mTodoSeal[offset] = genEditCardModelBean.todoSeal
        } else {
            mTodoSeal.add(offset, genEditCardModelBean.todoSeal)
        }
        if (modify) {
            mTodoWaterMark[offset] = genEditCardModelBean.todoWaterMark
        } else {
            mTodoWaterMark.add(offset, genEditCardModelBean.todoWaterMark)
        }
        if (modify) {
            mTodoSwip[offset] = genEditCardModelBean.todoSwip
        } else {
            mTodoSwip.add(offset, genEditCardModelBean.todoSwip)
        }
        if (modify) {
            mTodoBrushLabel[offset] = genEditCardModelBean.todoBrushLabelResult
        } else {
            mTodoBrushLabel.add(offset, genEditCardModelBean.todoBrushLabelResult)
        }
        if (modify) {
            mTodoTextLabel[offset] = genEditCardModelBean.todoTextLabelResult
        } else {
            mTodoTextLabel.add(offset, genEditCardModelBean.todoTextLabelResult)
        }
        if (modify) {
            mQualityParams[offset] = genEditCardModelBean.qualityParams
        } else {
            mQualityParams.add(offset, genEditCardModelBean.qualityParams)
        }
        if (modify) {
            mQualityImages[offset] = genEditCardModelBean.qualityImgPaths
        } else {
            mQualityImages.add(offset, genEditCardModelBean.qualityImgPaths)
        }
        // These flags do not come from the bean. Clear-cover and cancel-process start false, and
        // cancel-enable starts true for every page written.
        if (modify) {
            mClearCoverFlags[offset] = false
        } else {
            mClearCoverFlags.add(offset, false)
        }
        if (modify) {
            mCancelProcessFlags[offset] = false
        } else {
            mCancelProcessFlags.add(offset, false)
        }
        if (modify) {
            mCancelEnableFlags[offset] = true
        } else {
            mCancelEnableFlags.add(offset, true)
        }
        if (modify) {
            mRecoverDataFlags[offset] = genEditCardModelBean.recoverDataFlag
        } else {
            mRecoverDataFlags.add(offset, genEditCardModelBean.recoverDataFlag)
        }
        if (modify) {
            mGenFinalImageFlags[offset] = true
        } else {
            mGenFinalImageFlags.add(offset, false)
        }
        if (modify) {
            mGenEffectImageFlags[offset] = false
        } else {
            mGenEffectImageFlags.add(offset, false)
        }
        // The cached effect image is cleared, so a cache built for whatever page previously held
        // this index is not reused for the new content.
        if (modify) {
            mCacheEffectImages[offset] = null
        } else {
            mCacheEffectImages.add(offset, null)
        }
        if (modify) {
            mDefaultFirstPageFlags[offset] = false
        } else {
            mDefaultFirstPageFlags.add(offset, false)
        }
    }
    // The !! throws when no temporary document exists. The document copy is needed for its id,
    // which every created page record is tied to.
    val res = TemporarilyService.getTemporaryDocument()!!
    val ocrDoc = res.ocrDocumentCopy
    var pages: Pair<List<OcrPage>, List<OcrPageDetail>>
    // For CUSTOM, the crops of the appended range are passed as one flat list, and the page types
    // are passed separately. Both branches number pages from mAppendIndex + startPosAppend.
    if (layoutStyle == LayoutStyle.CUSTOM) {
        pages = OcrUtils.saveAllPage(
            ocrDoc.id,
            mPageTypes.subList(startPosAppend, startPosAppend + count),
            mCropBeans.subList(startPosAppend, startPosAppend + count).flatten(),
            mAppendIndex + startPosAppend
        )
    } else {
        // Builds one card info per layout style over the appended range only.
        val cardInfoBeans = arrayListOf<CardInfoBean>().apply {
            mLayoutStyles.subList(startPosAppend, startPosAppend + count).forEach {
                // Each card info combines the method's pageType argument with that page's own
                // layout style, not the per-page value stored in mPageTypes.
                add(EditCardModel.getCardInfo(pageType, it))
            }
        }
        pages = OcrUtils.createCardPages(
            ocrDoc.id,
            mCropBeans.subList(startPosAppend, startPosAppend + count),
            cardInfoBeans,
            mAppendIndex + startPosAppend
        )
    }
    // The page count becomes the end of the appended range. For example, startPosAppend 3 plus 2
    // pages gives 5.
    ocrDoc.pageCount = startPosAppend + count
    ocrDoc.lastModifiedTime = TimeUtils.now()
    var pagesOnTemporarilyService = arrayListOf<OcrPage>()
    if (TemporarilyService.getTemporaryDocument() != null) {
        pagesOnTemporarilyService = arrayListOf<OcrPage>().apply {
            addAll(TemporarilyService.getPages())
        }
        var index = 0
        // 已存在的页面依次用对应的新生成页面及详情更新
        for (i in startPosAppend until pagesOnTemporarilyService.size) {
            // pages.first and pages.second must have an entry for every stored page from
            // startPosAppend onward. Example: 5 stored pages, startPosAppend 3, 4 generated pages:
            // stored pages 3 and 4 are replaced by generated pages 0 and 1, and index ends at 2.
            val p = pages.first[index]
            val d = pages.second[index]
            val allImagePathsMap = arrayListOf<String>()

            // The path list covers every file the new page refers to. It includes the original and
            // cropped images of this page's crops, the page image and thumbnail, and the detail
            // image and thumbnail paths split by CoordsCodec.splitNonEmpty. replacePage receives
            // the list together with the page and detail.
            mCropBeans[i].forEach {
                allImagePathsMap.add(it.oriImage)
                it.cropImage?.let { cropImage ->
                    allImagePathsMap.add(cropImage)
                }
            }
            allImagePathsMap.add(p.imagePath)
            allImagePathsMap.add(p.thumbPath)
            allImagePathsMap.addAll(CoordsCodec.splitNonEmpty(d.imagePaths))
            allImagePathsMap.addAll(CoordsCodec.splitNonEmpty(d.thumbPaths))
            TemporarilyService.replacePage(i, p, d, allImagePathsMap)
            index++
        }
        // The list is rebuilt from getPages() after the replacements, so it holds the updated
        // pages. Inserting at the size of an empty list is a plain append.
        pagesOnTemporarilyService = arrayListOf()
        pagesOnTemporarilyService.addAll(
            pagesOnTemporarilyService.size,
            TemporarilyService.getPages()
        )
        val newPages = arrayListOf<OcrPage>()
        // Generated pages from index on have no stored counterpart. In the example, generated
        // pages 2 and 3 are added after the stored ones.
        newPages.addAll(pages.first.subList(index, pages.first.size))
        pagesOnTemporarilyService.addAll(pagesOnTemporarilyService.size, newPages)

        // Details are assembled the same way from the same index, so the page list and the detail
        // list grow by the same tail and stay paired.
        var detailList: MutableList<OcrPageDetail> = arrayListOf()
        detailList.addAll(TemporarilyService.getPageDetails())
        val newDetails = arrayListOf<OcrPageDetail>()
        newDetails.addAll(pages.second.subList(index, pages.second.size))
        detailList.addAll(detailList.size, newDetails)

        // Both full lists, not just the new tail, are handed to insert.
        TemporarilyService.insert(pagesOnTemporarilyService, detailList)
    }
    // For any purpose other than these two values, images are registered with Recycler.addOrigin.
    // This covers the original and cropped images of every crop in the whole model, not only the
    // appended range, and the image and thumbnail of every stored page. cropImage is passed even
    // when it is null.
    if (data.purpose != 11000 && data.purpose != 23000) {
        for (beans in mCropBeans) {
            for (b in beans) {
                PathUtils.Recycler.addOrigin(b.oriImage)
                PathUtils.Recycler.addOrigin(b.cropImage)
            }
        }
        for (p in TemporarilyService.getPages()) {
            PathUtils.Recycler.addOrigin(p.imagePath)
            PathUtils.Recycler.addOrigin(p.thumbPath)
        }
    }
    // mPurpose is updated only after the pages have been stored and their images registered.
    mPurpose = data.purpose
    // The callback receives startPosAppend and the range [startPosAppend, startPosAppend + count)
    // of final images, low-score states, layout styles, per-page images and watermarks.
    // isScoreLowStates() is computed over all pages and then sliced to that range.
    callback(
        startPosAppend, mFinalImages.subList(startPosAppend, startPosAppend + count),
        isScoreLowStates().subList(startPosAppend, startPosAppend + count),
        mLayoutStyles.subList(startPosAppend, startPosAppend + count),
        mPerPageImages.subList(startPosAppend, startPosAppend + count),
        mWaterMark.subList(startPosAppend, startPosAppend + count)
    )
}
