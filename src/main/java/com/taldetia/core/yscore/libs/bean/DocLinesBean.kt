package com.taldetia.core.yscore.libs.bean

/**
 * 文档分割线段
 *
 * @param coords    分割线段坐标
 */
data class DocLinesBean(
    val coords: List<Int>
)
