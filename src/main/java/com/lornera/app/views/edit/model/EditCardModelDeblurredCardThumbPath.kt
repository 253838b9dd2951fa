/*
 * Turns a crop description into an enhanced card image. It copies the source to oriImage, crops
 * it, converts the crop to A4 for the page type, optionally deblurs it, then applies the requested
 * effects. When a later stage fails, it returns the path from the stage before.
 */
package com.lornera.app.views.edit.model

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.service.ImageAlgorithmService
import com.lornera.app.service.NetFilterService
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.type.CutState
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrSubType
import app.image.service.ImageServiceUtils

/**
 * Same crop, A4 and enhance steps as cardThumbPath, with an extra deblur pass for the listed page
 * types.
 */
private suspend fun deblurredCardThumbPath(
        cropBean: CropBean,
        oriImage: String,
        pageType: OcrSubType,
        effectList: List<OcrEffect>
): String {
    // Cropping reads this copy at oriImage, not cropBean.oriImage.
    FileUtils.copy(cropBean.oriImage, oriImage)
    val imageServiceInstance = ImageAlgorithmService
    val cropImage = imageServiceInstance.cropImage(
            oriImage,
            cropBean.points,
            cropBean.direct,
            cropBean.focalLength,
            CutState.custom
    )
    // A null result from the A4 conversion keeps the plain crop.
    val a4Path =
            ImageServiceUtils.convertCardToA4(cropImage, cropImage, pageType.toFeature())
                    ?: cropImage
    val needDeblurList = listOf(
            OcrSubType.passport,
            OcrSubType.houseHold,
            OcrSubType.singleHouseHold,
            OcrSubType.businessLicenseA4,
            OcrSubType.businessLicenseA3,
            OcrSubType.degree,
            OcrSubType.diploma
    )
    // These document types get a deblur pass first, unless only the original effect is requested
    val inPath =
            if (needDeblurList.contains(pageType) && !OcrEffect.isOnlyOrigin(effectList)) {
                // Requests deblur only (isDeBlur = 1, filter = 0). A null result or a non-zero
                // error code keeps a4Path.
                val deblurResult = NetFilterService.qualityCheckSuspend(
                        a4Path,
                        QualityParam(0, isDeBlur = 1, filter = 0)
                )
                if (deblurResult?.errorCode == 0)
                    deblurResult.bean.effectPath
                else a4Path
            } else {
                a4Path
            }

    // Unlike cardThumbPath, filterMode is passed explicitly as 0.
    val imageResult = imageServiceInstance.enhance(
            inPath,
            effectList,
            QualityParam(0, filter = 0),
            emptyMap(),
            true,
            EditCardModel.mPurpose
    )
    // If enhancement fails, this returns the deblurred path or the A4 path.
    return if (imageResult.errorCode == 0) imageResult.imgUrl else inPath
}
