/*
 * Appends newly detected crop boxes after all existing cards and rebuilds only the card pages this
 * changes. It flattens EditCardModel's per-page crop, quality-param and quality-image lists and
 * appends a copied crop image for each box. EditCardModel then splits the new total into pages for
 * the layout style. Each page takes the next range of crops, and only new pages or pages whose
 * crop count changed get a composed image and an EditModelBean, with existing page effects carried
 * over and defaults filled in for added crops.
 */
package com.lornera.app.views.edit.model

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.DocBorderResult
import com.lornera.app.views.edit.bean.EditModelBean
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.CutState
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType

// 在末尾追加卡片
suspend fun generateDataForCardLayoutInsertEnd(
    dataBoxes: List<ImgBoxDetection>,
    layoutStyle: LayoutStyle,
    pageType: OcrSubType
): Pair<Int, List<EditModelBean>> {
    // These are flattened copies of every page's lists; each new crop is appended to all three, so
    // index n means the same crop in each and page slices take the same range from each.
    val tmpCropBeans = EditCardModel.mCropBeans.flatten().toMutableList()
    val tmpQualityParams = EditCardModel.mQualityParams.flatten().toMutableList()
    val tmpQualityImages = EditCardModel.mQualityImages.flatten().toMutableList()

    // Once a copy fails, needAdd stays false, so that box and every later box are skipped even if
    // their own copies succeed: for boxes A, B and C where only B fails, only A is appended.
    var needAdd = true
    dataBoxes.forEach { data ->
        val newPath = PathUtils.genTempImagePath("cropImage")
        val copied = if (ImageUtils.isImage(data.outPath)) {
            FileUtils.copy(data.outPath, newPath)
        } else {
            FileUtils.copy(data.inPath, newPath)
        }
        // 只有有效的裁切图片才能算数
        needAdd = needAdd && copied
        if (needAdd) {
            tmpCropBeans.add(
                CropBean(
                    oriImage = data.inPath,
                    points = BorderUtils.coordListToPointList(data.currentCoords),
                    detectionPoints = if (data.detectionState == 0) {
                        BorderUtils.coordListToPointList(data.coords)
                    } else {
                        null
                    },
                    cropButtonState = when (data.detectionState) {
                        0 -> CropButtonState.auto
                        2 -> CropButtonState.handy
                        else -> CropButtonState.all
                    },
                    direct = data.direct,
                    cropImage = newPath,
                    cutState = CutState.valueOf(data.cutState),
                    lines = DocBorderResult.DocLineSegListToLines(data.docLineSegs.toList()),
                    detectScore = data.score,
                    focalLength = data.focalLength35MM,
                    ocrPageEventFix = data.ocrPageEventFix,
                )
            )
            // A default param and no quality image keep these lists aligned with tmpCropBeans.
            tmpQualityParams.add(QualityParam())
            tmpQualityImages.add(null)
        }
    }
    // leftCount is the page count for the new total, and pageLayouts[i].layoutCount is how many
    // crops page i holds.
    val (leftCount, pageLayouts) = EditCardModel.getPageImageCountWithLayoutStyle(
        tmpCropBeans.size,
        layoutStyle
    )
    // 新裁剪图不符合
    if (pageLayouts.any { it.layoutCount <= 0 }) {
        return Pair(0, listOf())
    }
    val models = mutableListOf<EditModelBean>()
    var startIndex = 0
    for (i in 0 until leftCount) {
        // Pages take consecutive ranges, with the last range clamped to the crop count: with 5
        // crops and 2 per page, the ranges are 0..2, 2..4 and 4..5.
        val endIndex = (startIndex + pageLayouts[i].layoutCount).coerceAtMost(tmpCropBeans.size)
        val subCropBeans = tmpCropBeans.subList(startIndex, endIndex)
        // 已有页面且图片数量未变时不重新生成
        if (i >= EditCardModel.size ||
            subCropBeans.size != EditCardModel.mCropBeans[i].size
        ) {
            // A CUSTOM page uses its first crop's image as the page image instead of composing a
            // card.
            val outCardPath = if (pageLayouts[i] == LayoutStyle.CUSTOM) {
                subCropBeans[0].cropImage!!
            } else {
                EditCardModel.genCardPageImage(
                    subCropBeans,
                    EditCardModel.getCardInfo(pageType, pageLayouts[i]),
                )
            }
            val originalEffects = if (i < EditCardModel.size) {
                EditCardModel.mCurrentEffects[i]
            } else {
                listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin))
            }
            val shadowEffects: List<OcrEffect> = if (i < EditCardModel.size) {
                EditCardModel.mDetailTodoEffects[i].let {
                    if (it.distinct().size > 1) {
                        listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin))
                    } else {
                        it[0]
                    }
                }
            } else {
                listOf(OcrEffect.Filter.getFilter(OcrFilterType.enhanceCard))
            }
            // Existing per-crop effects are kept in order and each added crop gets origin; a new
            // page gets origin for every crop.
            val detailCurrentEffects = mutableListOf<List<OcrEffect>>()
            if (i < EditCardModel.size) {
                detailCurrentEffects.addAll(EditCardModel.mDetailCurrentEffects[i])
                for (index in EditCardModel.mDetailCurrentEffects[i].size until subCropBeans.size) {
                    detailCurrentEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
                }
            } else {
                for (index in subCropBeans.indices) {
                    detailCurrentEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
                }
            }
            // Added crops on an existing page inherit that page's mTodoEffects; crops on a new
            // page get enhanceCard.
            val detailTodoEffects = mutableListOf<List<OcrEffect>>()
            if (i < EditCardModel.size) {
                detailTodoEffects.addAll(EditCardModel.mDetailTodoEffects[i])
                for (index in EditCardModel.mDetailCurrentEffects[i].size until subCropBeans.size) {
                    detailTodoEffects.add(EditCardModel.mTodoEffects[i])
                }
            } else {
                for (index in subCropBeans.indices) {
                    detailTodoEffects.add(listOf(OcrEffect.Filter.getFilter(OcrFilterType.enhanceCard)))
                }
            }
            models.add(
                EditModelBean(
                    cropBean = subCropBeans,
                    pageImage = outCardPath,
                    finalImage = outCardPath,
                    effects = originalEffects,
                    todoEffects = shadowEffects,
                    detailEffects = detailCurrentEffects,
                    detailTodoEffects = detailTodoEffects,
                    pageType = pageType,
                    qualityParams = tmpQualityParams.subList(startIndex, endIndex),
                    qualityImgPaths = tmpQualityImages.subList(startIndex, endIndex),
                    layoutStyle = pageLayouts[i],
                )
            )
        }
        // The index also advances for skipped pages, so later slices stay aligned.
        startIndex = endIndex
    }
    // The first value counts pages skipped as unchanged and is 0 on the early return; models holds
    // only new or rebuilt pages, in page order.
    return Pair(leftCount - models.size, models)
}
