package com.taldetia.core.yscore.libs.bean

/**
 * 检测到的文档信息列表
 *
 * @param docBorders  检测到的文档边框列表
 * @param docLineSegs 检测到的分割线段列表
 */
data class DocDetectResultBean(
    val docBorders: List<DocBorderBean>,
    val docLineSegs: List<DocLinesBean>,
)
