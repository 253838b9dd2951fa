package com.taldetia.core.yscore.libs.bean

/**
 * 文档边框
 *
 * @param coords    文档边框坐标
 */
data class DocBorderBean(
    val coords: List<Int>
)
