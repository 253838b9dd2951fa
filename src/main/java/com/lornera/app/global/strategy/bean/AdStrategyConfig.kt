package com.lornera.app.global.strategy.bean

/**
 * 广告配置
 * @param adOnSingleDeviceMax 单个设备广告次数
 * @param singleEquityTimes 单次广告享受权益时长
 * @param singleAdPageNum 单次广告可享受转换张数
 * @param canBeEnjoyedDocPagesNum 单文档可享受转换张数
 */
data class AdStrategyConfig(
    val adOnSingleDeviceMax: Int=10000,
    val singleEquityTimes: Int=10,
    val singleAdPageNum: Int=100,
    val canBeEnjoyedDocPagesNum: Int=200
)
