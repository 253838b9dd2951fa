package com.lornera.app.global.strategy.bean

/**
 * 签到策略
 * @param giftType 礼品类型
 */
data class SignStrategy(
    val on: Boolean=false,
    val giftType: Int=0,
    val size: Int=0
)
