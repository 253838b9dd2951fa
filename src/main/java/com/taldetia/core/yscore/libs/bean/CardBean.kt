package com.taldetia.core.yscore.libs.bean

/**
 * 证件信息
 *
 * @param type    证件类型
 * @param score   置信度
 * @param direct  证件旋转角度
 * @param coords  证件边缘坐标
 */
data class CardBean(
    val type: Int,
    val score: Int,
    val direct: Int,
    val coords: List<Int>,
)
