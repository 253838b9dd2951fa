package com.lornera.app.views.camera.bean

import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean

/**
 * Holds one size choice: a default size bean, a custom size bean or a text value, each nullable.
 */
data class CameraIdPhotoSizeBean(
    val defSizeBean: IdPhotoSizeDefaultBean? = null,
    val customSizeBean: IdPhotoSizeCustomBean? = null,
    val moreSizeBean:String? = null
)
