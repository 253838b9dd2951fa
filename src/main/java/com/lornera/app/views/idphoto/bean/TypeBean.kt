package com.lornera.app.views.idphoto.bean

/**
 * <pre>
 * desc   : 照片类型实体基类
 * </pre>
 *
 */
sealed class TypeBean(
    val title: String,
    open var selected: Boolean

) {
}
