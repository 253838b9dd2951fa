package com.lornera.app.assembleimages.customview

import android.graphics.Bitmap
import android.graphics.Matrix
import model.DeleteInfo

/**
 * 编辑图片数据
 */
data class EditImageData(
    val imageInfo: DeleteInfo,
    val matrix: Matrix,
    val bitmap: Bitmap,
    val pageIndex: Int,
    val imageIndex: Int
)
