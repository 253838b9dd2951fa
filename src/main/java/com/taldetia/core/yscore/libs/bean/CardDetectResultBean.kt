package com.taldetia.core.yscore.libs.bean

/**
 * 检测到的证件信息列表
 *
 * @param cards  检测到的证件列表，可能有多个证件
 */
data class CardDetectResultBean(
    val cards: List<CardBean>,
)
