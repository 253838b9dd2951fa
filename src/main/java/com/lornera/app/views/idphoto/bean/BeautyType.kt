/*
 * Two beauty choices, ordered none then default_.
 */
package com.lornera.app.views.idphoto.bean

/**
 * 美颜类型：不美颜或默认美颜
 */
enum class BeautyType {
    none,
    default_
}
