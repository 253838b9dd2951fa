/*
 * Turns a crop description into an enhanced card image. It copies the source to oriImage, crops it
 * using the bean's points, direction and focal length, converts the crop to A4 for the page type,
 * then applies the requested effects. A failed conversion or enhancement returns the path from the
 * stage before.
 */
package com.lornera.app.views.edit.model

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.service.ImageAlgorithmService
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.type.CutState
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrSubType
import app.image.service.ImageServiceUtils

private suspend fun cardThumbPath(
        cropBean: CropBean,
        oriImage: String,
        pageType: OcrSubType,
        effectList: List<OcrEffect>
): String {
    FileUtils.copy(cropBean.oriImage, oriImage)
    val imageServiceInstance = ImageAlgorithmService
    val cropImage = imageServiceInstance.cropImage(
            oriImage,
            cropBean.points,
            cropBean.direct,
            cropBean.focalLength,
            CutState.custom
    )
    // The input and output paths are both cropImage. A null result keeps the plain crop.
    val inPath =
            ImageServiceUtils.convertCardToA4(cropImage, cropImage, pageType.toFeature())
                    ?: cropImage
    val imageResult = imageServiceInstance.enhance(
            inPath,
            effectList, QualityParam(0), emptyMap(),
            true,
            EditCardModel.mPurpose
    )
    // A non-zero error code returns the unenhanced A4 or crop path rather than failing.
    return if (imageResult.errorCode == 0) imageResult.imgUrl else inPath
}
