/*
 * Collects the ad error values, some fixed and some built from context such as an adapter or SDK
 * name.
 */
package com.lornera.lib_ad.core.model

import app.common.ErrorInfo

object AdError {

    /**
     * Each code is this base plus a fixed offset from 1 to 9; for example, an adapter load error
     * is 13006.
     */
    private const val CODE_BASE = 13000

    val noError = ErrorInfo.EMPTY

    val emptySupplierError = ErrorInfo(CODE_BASE + 1, "策略渠道为空")

    val activityDestroyedError = ErrorInfo(CODE_BASE + 2, "Activity已销毁")

    val noSupportAdapterError = ErrorInfo(CODE_BASE + 3, "没有对应的渠道的adapter")

    val activityRefNullError = ErrorInfo(CODE_BASE + 4, "Activity引用不存在")

    val supplierNotSetError = ErrorInfo(CODE_BASE + 5, "未设置策略渠道")

    fun adapterLoadError(adapterTag: String, originErr: ErrorInfo?, supplier: AdSupplier?) =
        ErrorInfo(CODE_BASE + 6, "[$adapterTag]加载广告错误, 原错误=${originErr?.detail}")

    /**
     * A null message is replaced with an empty string, so the text ends right after the colon.
     */
    fun initSDKError(sdkName: String, message: String?) =
        ErrorInfo(CODE_BASE + 7, "[$sdkName]广告初始化错误：${message.orEmpty()}")

    fun videoError(adapterTag: String, supplier: AdSupplier?) =
        ErrorInfo(CODE_BASE + 8, "[$adapterTag]视频播放错误, 渠道=${supplier}")

    val rejectStrategyError = ErrorInfo(CODE_BASE + 9, "拒绝策略执行")
}
