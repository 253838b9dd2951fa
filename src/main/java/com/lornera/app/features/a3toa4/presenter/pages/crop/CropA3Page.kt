package com.lornera.app.features.a3toa4.presenter.pages.crop

import android.graphics.PointF
import app.scan.model.A3ImageId
import com.lornera.lib_database.type.CropButtonState

//常规等分裁切片段
data class CropA3Page(
    val imageId: A3ImageId,
    val image: String,
    val detectedNormalizedPoints: List<PointF>?,//框外检测出的边缘
    val cropNormalizedPoints: List<PointF>?,//裁切的边缘
    val rotateFlag: Int,
    val cropButtonState: CropButtonState//记录每页当时的状态
)
