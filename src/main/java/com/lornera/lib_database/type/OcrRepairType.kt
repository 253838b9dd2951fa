package com.lornera.lib_database.type

/**
 * 功能：图片修复，
 *       origin：原图修复
 *		removeShadow：去除阴影
 *		removeWaterMark：去除水印
 *		removeHandWriting: 去手写
 *      removeMoire ：去除摩尔纹
 */
enum class OcrRepairType {
    /**
     * origin and removeMoire share names with OcrFilterType constants, but the two enums are
     * unrelated types.
     */
    origin,
    removeShadow,
    removeWaterMark,
    removeHandWriting,
    removeMoire,
}
