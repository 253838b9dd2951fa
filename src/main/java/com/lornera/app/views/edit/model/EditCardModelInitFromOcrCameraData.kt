/*
 * Sets up an EditCardModel from camera capture data. It first picks a default effect list for each
 * page from data.purpose. It then builds per-page edit models with generateData and appends each
 * of their fields to the model's parallel per-page lists. Next it either creates a new document or
 * loads an existing one to append to, writes page records starting at that document's page count,
 * and saves the document, pages, details and an index map through TemporarilyService. For most
 * purposes it then registers image paths with PathUtils.Recycler, stores the purpose and reports
 * completion through the callback.
 */
package com.lornera.app.views.edit.model

import app.config.AppConfig
import com.lornera.app.document.service.TemporarilyService
import app.document.temp.OcrDocumentBundle
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.utils.OcrUtils
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.Vip
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType

/** 从相机数据初始化 */
suspend fun EditCardModel.initFromOcrCameraData(
    data: OcrCameraDataImpl,
    pageImageCount: Int,
    pageType: OcrSubType,
    dataBoxes: List<ImgBoxDetection>,
    append: Boolean,
    docProgressType: Int,
    callback: EditCardModel.Callback?
) {
    // 生成默认滤镜，供编辑页面使用
    val defaultEffects = mutableListOf<List<OcrEffect>>()
    // Every branch adds exactly pageImageCount entries, one effect list per page, so
    // defaultEffects lines up index by index with the pages generateData builds.
    when (data.purpose) {
        1000,
        12000,
        14000,
        15000,
        16000 -> {
            // AI增强，vip功能
            val functionInfo = VipManager.getFunctionInfo(FunctionName.flow_image_filter_ai_enhance)
            repeat(pageImageCount) {
                // If the function is reported as Vip and the user is not a VIP, only page 0 gets
                // enhanceAI and the rest get origin; three pages give enhanceAI, origin, origin.
                // Otherwise every page gets enhanceAI.
                if (functionInfo is Vip && !VipManager.isVip()) {
                    if (it == 0) {
                        defaultEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)))
                    } else {
                        defaultEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
                    }
                } else {
                    defaultEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)))
                }
            }
        }

        8000 -> {
            // 去笔迹
            repeat(pageImageCount) {
                // Each page gets two effects here: the origin filter followed by handwriting
                // removal.
                defaultEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin), OcrEffect.RemoveHandWriting))
            }
        }

        11000 -> {
            // AI增强
            repeat(pageImageCount) {
                defaultEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)))
            }
        }

        4000 -> {
            // 证照增强
            repeat(pageImageCount) {
                defaultEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.enhanceCard)))
            }
        }

        23000 -> {
            // 底稿
            repeat(pageImageCount) {
                defaultEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.lineDraft)))
            }
        }

        7000 -> {
            // 去摩尔纹
            repeat(pageImageCount) {
                defaultEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.removeMoire)))
            }
        }

        18000 -> {
            // 去水印
            repeat(pageImageCount) {
                defaultEffects.add(
                    if (RecoverDataUtils.instance.isRmBgState(data)) {
                        listOf(
                            OcrEffect.RemoveWaterMark,
                            OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)
                        )
                    } else {
                        listOf(
                            OcrEffect.RemoveWaterMark
                        )
                    }
                )
            }
        }

        else -> {
            // 原图
            repeat(pageImageCount) {
                // Any purpose not listed above, 13000 included, falls through to the origin
                // filter.
                defaultEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
            }
        }
    }

    // 预处理数据
    val style = if (pageType == OcrSubType.singleCard) LayoutStyle.A4_SINGLE else LayoutStyle.NONE
    // style is A4_SINGLE only for the singleCard page type, and recovery is always requested.
    val editModels = generateData(
        imageBoxes = dataBoxes,
        imageCount = pageImageCount,
        isCard = mIsCard,
        pageType = pageType,
        style = style,
        defaultEffects = defaultEffects,
        isNeedRecover = true
    )
    // Each list below gets exactly one entry per edit model, so one index means the same page in
    // all of them; adding to one list without the others would misalign them. Original and current
    // lists receive the same values, such as it.effects in both mOriginalEffects and
    // mCurrentEffects.
    for (it in editModels) {
        mPageTypes.add(it.pageType)
        mCropBeans.add(it.cropBean)
        mLayoutStyles.add(it.layoutStyle)
        // Each page's image list uses the cropped image of each crop bean and falls back to the
        // original when cropImage is null.
        mPerPageImages.add(it.cropBean.map { bean ->
            bean.cropImage ?: bean.oriImage
        }.toMutableList())
        mPageImages.add(it.pageImage)
        mEffectImages.add(it.effectImage)
        mFinalImages.add(it.finalImage)
        mOriginalSignature.add(it.signature)
        mOriginalSeal.add(it.seal)
        mOriginalWaterMark.add(it.waterMark)
        mOriginalSwip.add(it.swip)
        mOriginalBrushLabel.add(it.brushLabelResult)
        mOriginalTextLabel.add(it.textLabelResult)
        mOriginalEffects.add(it.effects)
        mCurrentEffects.add(it.effects)
        mDetailCurrentEffects.add(it.detailEffects)
        mWaterMark.add(it.waterMark)
        mSignature.add(it.signature)
        mSeal.add(it.seal)
        mSwip.add(it.swip)
        mBrushLabel.add(it.brushLabelResult)
        mTextLabel.add(it.textLabelResult)
        mPageDirty.add(it.pageDirty)
        mTodoEffects.add(it.todoEffects)
        mDetailTodoEffects.add(it.detailTodoEffects)
        mTodoSignature.add(it.todoSignature)
        mTodoSeal.add(it.todoSeal)
        mTodoWaterMark.add(it.todoWaterMark)
        mTodoSwip.add(it.todoSwip)
        mTodoBrushLabel.add(it.todoBrushLabelResult)
        mTodoTextLabel.add(it.todoTextLabelResult)
        mQualityParams.add(it.qualityParams)
        mQualityImages.add(it.qualityImgPaths)
        // Flags start the same for every new page: cover not cleared, not cancelled, cancelling
        // allowed, final and effect images not yet generated.
        mClearCoverFlags.add(false)
        mCancelProcessFlags.add(false)
        mCancelEnableFlags.add(true)
        mRecoverDataFlags.add(it.recoverDataFlag)
        mGenFinalImageFlags.add(false)
        mGenEffectImageFlags.add(false)
        mDefaultFirstPageFlags.add(it.defaultFirstPageFlag)
    }

    // Appending needs a non-null data.docId and an existing document; otherwise the !! operators
    // throw.
    val doc = if (!append) {
        // 创建新单据
        val docName = AppConfig.appName + " " + TimeUtils.nowString()
        val userLocalId = UserRepo.getUserInfo()?.localId ?: 0L
        val directoryId = data.directoryId.let {
            // A null directory id or the value -4000 both go to the root directory, which is found
            // or created for userLocalId; a missing user gives local id 0.
            if (it == null || it == -4000L) {
                mDirRepo.findOrCreateRootDir(userLocalId).id
            } else {
                it
            }
        }
        // Card mode is checked first, so a card capture with purpose 13000 still gets the card
        // type.
        val type = if (mIsCard) {
            OcrDocType.card
        } else if (data.purpose == 13000) {
            OcrDocType.invoice
        } else {
            OcrDocType.rec
        }

        // 初始化单据
        OcrUtils.createDocument(docName, type, pageType, directoryId, docProgressType)
    } else {
        // 追加单据
        mDocRepo.getDocument(data.docId!!)!!.also {
            // The loaded document keeps its old id in mDocIdOriginal and gets a fresh id, so the
            // pages below are written under the new id.
            mDocIdOriginal = it.id
            it.id = UuidUtils.getUuidHashCode()
        }
    }
    // New pages are numbered from the current page count; appending to a document with 5 pages
    // starts at index 5.
    mAppendIndex = doc.pageCount

    //创建数据
    val pagesAndDetails = if (mIsCard && !mForCardPack) {
        // Card pages are built only in card mode when not for the card pack; other cases save all
        // crop beans flattened into one list.
        OcrUtils.createCardPages(
            docId = doc.id,
            cropBeansList = mCropBeans,
            cardInfos = listOf(getCardInfo(pageType)),
            startIndex = mAppendIndex
        )
    } else {
        OcrUtils.saveAllPage(
            docId = doc.id,
            pageTypes = mPageTypes,
            cropBeans = mCropBeans.flatten(),
            startIndex = mAppendIndex
        )
    }

    // 更新单据和单据图谱的关系
    doc.pageCount += pageImageCount
    val temporarilyData = OcrDocumentBundle()
    doc.shotMode = data.shotMode
    doc.unTrace = data.untrace
    doc.importMode = data.importType
    temporarilyData.ocrDocument = doc
    temporarilyData.pages = ArrayList(pagesAndDetails.first)
    temporarilyData.pageDetails = ArrayList(pagesAndDetails.second)
    // indexMap maps each page's index to its position in pages; with a start index of 5 and two
    // pages it holds 5→0 and 6→1.
    temporarilyData.indexMap = HashMap<Int, Int>().also { map ->
        pagesAndDetails.first.forEachIndexed { index, ocrPage ->
            map[ocrPage.index] = index
        }
    }
    TemporarilyService.saveBundle(temporarilyData)

    // Purposes 11000 and 23000 skip recycler registration entirely.
    if (data.purpose != 11000 && data.purpose != 23000) {
        mCropBeans.forEach {
            it.forEach { cropBean ->
                PathUtils.Recycler.addOrigin(cropBean.oriImage)
                PathUtils.Recycler.addOrigin(cropBean.cropImage)
            }
        }
        // These pages are read from TemporarilyService after the bundle above has been saved.
        TemporarilyService.getPages().forEach {
            PathUtils.Recycler.addOrigin(it.imagePath)
            PathUtils.Recycler.addOrigin(it.thumbPath)
        }
    }
    // mPurpose is set only after the bundle is saved, and onInitDone always receives true; an
    // exception in an earlier step skips the callback.
    mPurpose = data.purpose
    callback?.onInitDone(true)
}
