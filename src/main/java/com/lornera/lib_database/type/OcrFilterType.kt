package com.lornera.lib_database.type

/**
 * 功能：滤镜类型
 *		origin：原图模式
 *		sharpen：增强图片
 *		brightness：明亮
 *		blackWhite：黑白
 *		threshold：二值化图像
 *		enhance：彩色增强
 *		enhanceAI：彩色增强 AI
 *		enhanceCard：证件增强
 *		hdAI：去除阴影
 *		binarization: 文档增强
 *      blackOnWhite 黑+白
 *      removeMoire 去摩尔纹
 *      lineDraft 线稿
 */
enum class OcrFilterType {
    /**
     * Each name is also the key OcrEffect uses to parse effect strings. Renaming a constant makes
     * its old string unparseable.
     */
    origin,
    sharpen,
    brightness,
    blackWhite,
    threshold,
    enhance,
    enhanceAI,
    enhanceCard,
    hdAI,
    binarization,
    removeMoire,
    blackOnWhite,
    lineDraft;
}
