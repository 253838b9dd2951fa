/*
 * Four clothing groups, each holding a Chinese title string.
 */
package com.lornera.app.views.idphoto.bean

/**
 * 换装分组
 */
enum class ClothesGroupType(val title: String) {
    woman("女装"),
    man("男装"),
    girl("女童"),
    boy("男童")
}
