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

suspend fun generateDataForCardLayoutReplace(
    pageIndex: Int,
    dataBox: ImgBoxDetection,
    replaceCropIndex: Int,
    pageType: OcrSubType,
    layoutStyle: LayoutStyle,
    defaultEffects: List<OcrEffect>
): EditModelBean? {
    // The writes below go to the lists obtained here for this page; replaceCropIndex must be a
    // valid index in them and in the page's detail effect lists.
    val cropBeans = EditCardModel.mCropBeans[pageIndex]
    val qualityParams = EditCardModel.mQualityParams[pageIndex]
    val qualityImages = EditCardModel.mQualityImages[pageIndex]
    // 只有有效的裁切图片才能算数
    val newPath = PathUtils.genTempImagePath("cropImage")
    // The output image is used if it is an image, otherwise the input image.
    val copied = if (ImageUtils.isImage(dataBox.outPath)) {
        FileUtils.copy(dataBox.outPath, newPath)
    } else {
        FileUtils.copy(dataBox.inPath, newPath)
    }
    // A failed copy returns before any page list is changed.
    if (!copied) return null

    cropBeans[replaceCropIndex] = CropBean(
        oriImage = dataBox.inPath,
        points = BorderUtils.coordListToPointList(dataBox.currentCoords),
        detectionPoints = if (dataBox.detectionState == 0) {
            BorderUtils.coordListToPointList(dataBox.coords)
        } else {
            null
        },
        cropButtonState = when (dataBox.detectionState) {
            0 -> CropButtonState.auto
            2 -> CropButtonState.handy
            else -> CropButtonState.all
        },
        direct = dataBox.direct,
        cropImage = newPath,
        cutState = CutState.valueOf(dataBox.cutState),
        lines = DocBorderResult.DocLineSegListToLines(dataBox.docLineSegs.toList()),
        detectScore = dataBox.score,
        focalLength = dataBox.focalLength35MM,
        ocrPageEventFix = dataBox.ocrPageEventFix,
    )
    // The replaced crop starts with a default quality param and no quality image.
    qualityParams[replaceCropIndex] = QualityParam()
    qualityImages[replaceCropIndex] = null

    // The page image is recomposed from all of the page's crops using the passed layoutStyle, not
    // a stored one.
    val outCardPath = EditCardModel.genCardPageImage(
        cropBeans = cropBeans,
        card = EditCardModel.getCardInfo(
            ocrSubType = pageType,
            layoutStyle = layoutStyle
        )
    )

    val detailCurrentEffects = mutableListOf<List<OcrEffect>>()
    detailCurrentEffects.addAll(EditCardModel.mDetailCurrentEffects[pageIndex])
    detailCurrentEffects[replaceCropIndex] = listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin))
    return EditModelBean(
        cropBean = cropBeans,
        pageImage = outCardPath,
        finalImage = outCardPath,
        effects = EditCardModel.mCurrentEffects[pageIndex],
        todoEffects = defaultEffects,
        detailEffects = detailCurrentEffects,
        detailTodoEffects = EditCardModel.mDetailTodoEffects[pageIndex],
        pageType = pageType,
        qualityParams = qualityParams,
        qualityImgPaths = qualityImages,
        layoutStyle = layoutStyle,
    )
}
