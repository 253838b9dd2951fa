package com.lornera.app.global.strategy.bean

/**
 * 会议字段
 * @param on 是否调用第三方摘要服务
 * @param extSummaryUrl 第三方摘要服务器地址
 * @param pollingUrl 第三方进行轮询的地址
 * @param spokesman 发言人
 * @param noSpokesman 无发言人
 */
data class MeetingDataStrategy(
    val on: Boolean=false,
    val extSummaryUrl: String="",
    val pollingUrl: String="",
    val spokesman: String="",
    val noSpokesman: String="",
)
