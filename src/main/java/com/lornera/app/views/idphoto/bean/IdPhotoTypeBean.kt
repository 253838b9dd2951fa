package com.lornera.app.views.idphoto.bean

/**
 * <pre>
 * desc   : 照片类型实体类
 * </pre>
 *
 */
data class IdPhotoTypeBean(
    val type: IdPhotoType,
    override var selected: Boolean
) : TypeBean(type.title, selected)
