package com.lornera.app.views.idphoto.bean

/**
 * <pre>
 * desc   : 尺寸实体基类
 * 默认尺寸和自定义尺寸
 * </pre>
 *
 */
sealed class SizeBean(
    open var selected: Boolean,

    open var sizeType:SizeType
) {
}
