/*
 * Turns a flat list of detection boxes into one edit model per page. Boxes are sliced into groups
 * of the page's layout count, and each box's source or segmented image is copied into fresh
 * working files and wrapped in a CropBean. Non-card boxes may carry saved JSON page info; when it
 * parses, the page's effects, stamps, labels and page type are restored from it, and otherwise the
 * origin filter and the caller's defaults are used. A page is dropped as soon as any of its file
 * copies fails. The function reads mInitFromDB and mForCardPack from the receiver and adds to
 * mCacheEffectImages once for each page it keeps.
 */
package com.lornera.app.views.edit.model

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.views.camera.bean.PageInfo
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.DocBorderResult
import com.lornera.app.views.edit.bean.EditModelBean
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.CutState
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType
import kotlin.math.min

/**
 * 根据图片数据数组，生成编辑数组
 */
fun EditCardModel.generateEditModels(
    pageType: OcrSubType,
    pageImageCount: Int,
    dataBoxes: List<ImgBoxDetection>,
    isCard: Boolean,
    isNeedRecover: Boolean,
    layoutStyle: LayoutStyle,
    defaultEffects: List<List<OcrEffect>>,
): List<EditModelBean> {

    // The number of boxes each page owns, used as the stride when slicing dataBoxes.
    val layoutCount = EditCardModel.getLayoutCount(pageType)
    val datas = arrayListOf<EditModelBean>()
    // Page i gets boxes from i*layoutCount up to min((i+1)*layoutCount, size). For example, with
    // layoutCount 2 and 5 boxes, page 2 gets only box 4. The min clamps only the end index.
    for (index in 0 until pageImageCount) {
        //获取每页所拥有的裁切个数（例如：身份证正反面获取，2）
        val data =
            dataBoxes.subList(index * layoutCount, min((index + 1) * layoutCount, dataBoxes.size))
        //配置裁切 item
        val cropBeans = arrayListOf<CropBean>()
        //配置裁切质量参数 item
        val qualityParams = arrayListOf<QualityParam>()
        //配置裁切预览质量参数 item
        val previewQualityParams = arrayListOf<String?>()
        val slimeFilterList = arrayListOf<Any?>()
        // These values are shared by every box of the page, so when several boxes carry parsable
        // page info, the last one overwrites the earlier ones.
        var currentHasPageInfo = false
        var currentEffectList: MutableList<OcrEffect>? = null
        var currentThumbPath: String? = null
        var currentIvWaterMark: WaterMark? = null
        var currentSealList: List<Seal>? = null
        var currentSignatureList: List<Seal>? = null
        var currentBrushLabelResult: LabelResult? = null
        var currentTextLabelResult: LabelResult? = null
        var currentSwipResult: SwipResult? = null
        var currentPageType: String? = null
        var currentDefaultFirst = false
        // Combined with AND after each copy. Once it is false, the box loop stops and the check at
        // 169 discards the whole page.
        var isSuccess = true
        for (b in data.indices) {
            val imgBox = data[b]
            // isCamera simply returns isCard, so saved page info is read only for non-card pages.
            if (!isCamera(isCard)) {
                //非拍摄回来的数据，读取保存的页面信息
                if (!imgBox.pageInfo.isNullOrEmpty()) {
                    // When parsing yields null, the page keeps its earlier state and is treated as
                    // having no saved info.
                    val pageInfo: PageInfo? = GsonUtils.fromJson(imgBox.pageInfo, PageInfo::class.java)
                    if (pageInfo != null) {
                        currentHasPageInfo = true
                        currentEffectList =
                            OcrEffect.effectStrToOcrEffectList(pageInfo.effectList) as MutableList<OcrEffect>
                        currentThumbPath = pageInfo.thumbPath
                        currentIvWaterMark = pageInfo.waterMark
                        currentSealList = pageInfo.seal
                        currentSignatureList = pageInfo.signature
                        currentBrushLabelResult = pageInfo.brushLabelResult
                        currentTextLabelResult = pageInfo.textLabelResult
                        currentSwipResult = pageInfo.swipResult
                        currentPageType = pageInfo.pageType
                        currentDefaultFirst = pageInfo.defaultFirstPageFlag
                    }
                }
            }
            //生成 Copy 图层
            val copyFilePath = PathUtils.genCopyPath(imgBox.inPath)
            //生成 裁切图 路径
            val cropImagePath = PathUtils.genTempImagePath("cropImage")
            //将原图内容写入 Copy 图层，裁切图

            //重新编辑时，恢复原始图数据
            if (!isCard && isNeedRecover) {
                // Recover path: inPath is duplicated into the copy layer only when it is an image.
                // A non-image inPath is skipped without failing, while an empty inPath fails the
                // page.
                if (!imgBox.inPath.isNullOrEmpty()) {
                    if (ImageUtils.isImage(imgBox.inPath)) {
                        isSuccess = isSuccess and FileUtils.copy(imgBox.inPath, copyFilePath)
                    }
                } else {
                    isSuccess = false
                }
                // The crop image comes from outPath when that is an image and otherwise from
                // inPath. When outPath is empty, inPath is the only source.
                if (!imgBox.outPath.isNullOrEmpty()) {
                    isSuccess =
                        if (ImageUtils.isImage(imgBox.outPath)) isSuccess and FileUtils.copy(
                            imgBox.outPath,
                            cropImagePath,
                        ) else isSuccess and FileUtils.copy(imgBox.inPath, cropImagePath)
                } else {
                    if (!imgBox.inPath.isNullOrEmpty()) {
                        isSuccess = isSuccess and FileUtils.copy(imgBox.inPath, cropImagePath)
                    } else {
                        isSuccess = false
                        // With neither path available there is nothing to crop, so the loop ends
                        // here and the remaining boxes of this page are not visited.
                        break
                    }
                }
            } else {
                //如果已存在分割图，则直接使用
                isSuccess =
                    if (ImageUtils.isImage(imgBox.outPath)) isSuccess and FileUtils.copy(
                        imgBox.outPath,
                        cropImagePath,
                    ) else isSuccess and FileUtils.copy(imgBox.inPath, cropImagePath)
            }
            // Catches a failed copy from any branch above. Boxes already added to cropBeans are
            // discarded along with the page.
            if (!isSuccess) break
            //生成裁切item
            cropBeans.add(
                CropBean(
                    (if (isCard || !isNeedRecover) imgBox.inPath else copyFilePath)!!,
                    BorderUtils.coordListToPointList(imgBox.currentCoords),
                    if (imgBox.detectionState == 0) BorderUtils.coordListToPointList(imgBox.coords) else null,
                    when (imgBox.detectionState) {
                        // detectionState 0 maps to auto, and only in that case are the detected
                        // coords passed as the third argument. 1 maps to all, 2 to handy, and any
                        // other value falls back to all.
                        0 -> CropButtonState.auto
                        1 -> CropButtonState.all
                        2 -> CropButtonState.handy
                        else -> CropButtonState.all
                    },
                    imgBox.direct,
                    cropImagePath,
                    CutState.valueOf(imgBox.cutState),
                    DocBorderResult.DocLineSegListToLines(imgBox.docLineSegs.toList()),
                    imgBox.score,
                    imgBox.focalLength35MM,
                    imgBox.ocrPageEventFix,
                ),
            )

            //设置初始默认参数
            if (isCard) {
                // Every branch adds one default quality param and one null preview path per box,
                // so these lists stay index-aligned with cropBeans.
                qualityParams.add(QualityParam())
                previewQualityParams.add(null)
                slimeFilterList.add(null)
            } else {
                //编辑重新分享或者获取上次保存的
                if (mInitFromDB) {
                    qualityParams.add(QualityParam())
                    previewQualityParams.add(null)
                    slimeFilterList.add(null)
                } else if (currentHasPageInfo) {//初始化传入了保持信息，设置为保持状态
                    qualityParams.add(QualityParam())
                    previewQualityParams.add(null)
                    slimeFilterList.add(null)
                } else {
                    qualityParams.add(QualityParam())
                    previewQualityParams.add(null)
                    slimeFilterList.add(null)
                }
            }
        }
        if (isSuccess) {
            // Card pages that are not for the card pack and do not use the custom layout have
            // their crop images combined into one page image. Every other page previews its first
            // crop image.
            val previewImagePath =
                if (isCard && !mForCardPack && layoutStyle !== LayoutStyle.CUSTOM) {
                    //卡证将裁切图合成为一张页面图，否则直接使用裁切图
                    genCardPageImage(cropBeans, getCardInfo(pageType))
                } else {
                    cropBeans[0].cropImage!!
                }
            // Adds one entry per kept page, which is null when no thumbnail was restored.
            mCacheEffectImages.add(currentThumbPath)
            val editModel: EditModelBean
            if (currentHasPageInfo) {
                //默认设置 原图无滤镜
                var useEffectList: List<OcrEffect> =
                    arrayListOf(OcrEffect.Filter.getFilter(OcrFilterType.origin))
                // The saved effects are applied only when both a thumbnail and an effect list were
                // restored. Otherwise the page shows the origin filter.
                if (currentThumbPath != null && currentEffectList != null) {
                    useEffectList = currentEffectList!!
                }
                // Uses the saved effect list when present, else the caller's default for this
                // page, so defaultEffects must have an entry at every page index reached here.
                val lastEffectInfoList = currentEffectList ?: defaultEffects[index]
                val useImageThumbPath = currentThumbPath ?: previewImagePath
                // One entry per crop box, and every entry points to the same useEffectList.
                val patternList = ArrayList<List<OcrEffect>>()
                for (element in cropBeans) {
                    patternList.add(useEffectList)
                }
                //上次选择的签名
                val signatureList = currentSignatureList ?: emptyList()
                //上次选择的印章
                val sealList = currentSealList ?: emptyList()
                //上次选择的效果
                val superEaseEffectList = arrayListOf<List<OcrEffect>>()
                // Each box gets the same last-used effect list, matching cropBeans in size.
                for (matchImg in cropBeans) {
                    superEaseEffectList.add(lastEffectInfoList)
                }
                // The saved page type is matched by enum name. A missing or unmatched name gives
                // unknown rather than the pageType argument.
                var type = OcrSubType.unknown
                if (currentPageType != null) {
                    var matchType: OcrSubType? = null
                    for (subType in OcrSubType.values()) {
                        if (subType.name == currentPageType) {
                            matchType = subType
                            break
                        }
                    }
                    if (matchType != null) {
                        type = matchType
                    }
                }
                // recoverDataFlag marks the model as rebuilt from saved page info, and the
                // restored stamps, watermark and labels go along with it.
                editModel = EditModelBean(
                    cropBeans,
                    previewImagePath,
                    currentThumbPath,
                    useImageThumbPath,
                    useEffectList,
                    detailEffects = patternList,
                    todoEffects = lastEffectInfoList,
                    signature = signatureList,
                    seal = sealList,
                    waterMark = currentIvWaterMark,
                    swip = currentSwipResult,
                    brushLabelResult = currentBrushLabelResult,
                    textLabelResult = currentTextLabelResult,
                    detailTodoEffects = superEaseEffectList,
                    pageType = type,
                    qualityParams = qualityParams,
                    qualityImgPaths = previewQualityParams,
                    recoverDataFlag = true,
                    layoutStyle = layoutStyle,
                    defaultFirstPageFlag = currentDefaultFirst,
                )
            } else {
                //默认 原图 滤镜
                val originEffectLists = ArrayList<List<OcrEffect>>()
                // Each box starts with its own fresh list that holds only the origin filter.
                for (cropBean in cropBeans) {
                    originEffectLists.add(arrayListOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
                }
                // The caller's default effects for this page serve both as the page-level list and
                // as each box's list.
                val lastEffectList = defaultEffects[index]
                val repairList = ArrayList<List<OcrEffect>>()
                for (cropBean in cropBeans) {
                    repairList.add(defaultEffects[index])
                }
                // A page with no saved info uses its preview as the final image too. Only page 0
                // is flagged as the default first page.
                editModel = EditModelBean(
                    cropBeans,
                    previewImagePath,
                    finalImage = previewImagePath,
                    detailEffects = originEffectLists,
                    todoEffects = lastEffectList,
                    detailTodoEffects = repairList,
                    pageType = pageType,
                    qualityParams = qualityParams,//裁切质量参数
                    qualityImgPaths = previewQualityParams,//裁切预览质量参数
                    layoutStyle = layoutStyle,//预览图版式
                    defaultFirstPageFlag = index == 0,//第一页默认为首页
                )
            }
            // Failed pages are skipped, so the result can be shorter than pageImageCount, and a
            // later page's position in it can differ from its page index.
            datas.add(editModel)
        }
    }
    return datas
}

/**
 * Returns isCard unchanged, so card input counts as camera input and skips the saved page info.
 */
private fun isCamera(isCard: Boolean): Boolean = isCard
