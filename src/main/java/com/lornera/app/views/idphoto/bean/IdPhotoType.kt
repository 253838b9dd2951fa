/*
 * Sorts ID photo sizes into categories, each carrying the tab title shown for it.
 */
package com.lornera.app.views.idphoto.bean

/**
 * 证件照尺寸分类（尺寸列表的标签）
 */
enum class IdPhotoType(val title: String) {
    recently("最近使用"),
    inch_photo("常用寸照"),
    test("考试"),
    certificate("证件"),
    custom("自定义")
}
