/*
 * Holds one ID-photo processing job: fixed input image and output settings, plus mutable fields
 * that track the next step, the download flag, the listener and the latest response.
 */
package com.lornera.app.views.idphoto.process

import com.lornera.app.views.idphoto.bean.BeautyType
import com.lornera.app.views.idphoto.bean.BgColor
import com.lornera.app.views.idphoto.bean.ClothesType
import com.lornera.app.views.idphoto.bean.Units
import com.lornera.app.views.idphoto.vm.EditIdPhotoProcessVm
import com.lornera.common.utils.UuidUtils

/**
 * id gets a new UUID each time the constructor runs, but copy() keeps the existing id unless one
 * is passed; equals and hashCode also include the mutable var fields, so they change as those
 * fields change.
 */
data class Request(
    val inputImageInfo: InputImageInfo,
    val name: String, val size: Pair<Int, Int>, val unit: Units, val sdDpi: Int, val sdSizeMax: Int,
    val bgColor: BgColor,
    val beautyType: BeautyType,
    val clothesType: ClothesType,
    var nextStep: EditIdPhotoProcessVm.Companion.StepStatus,
    var downloadSd: Boolean = false,
    var processListener: ProcessListener? = null,
    var lastResp: Response<ImageInfo>? = null, val id: String = UuidUtils.getUUID()
)
