/*
 * User actions sent into the crop screen: page navigation, corner edits addressed by image id in
 * normalized coordinates, and cropping, rotation and confirm commands that carry no data.
 */
package com.lornera.app.features.a3toa4.presenter.pages.crop

import android.graphics.PointF
import app.scan.model.A3ImageId
import com.lornera.common_module.mvi.UiIntent

sealed class CropIntent : UiIntent {
    //初始化
    data class Init(
        val initIndex: Int,
    ) : CropIntent()

    /**
     * Asks to show the page at this index.
     */
    data class ToPage(
        val index: Int
    ) : CropIntent()

    //微调角点
    data class UpdateCropPoints(
        val imageId: A3ImageId,
        val normalizedPoints: List<PointF>
    ) : CropIntent()

    //自动裁切
    data object CropAuto : CropIntent()

    //裁切所有
    data object CropAll : CropIntent()

    //旋转
    data object Rotate : CropIntent()

    //确认
    data object Confirm : CropIntent()
}
