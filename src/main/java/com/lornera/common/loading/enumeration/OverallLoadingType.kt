package com.lornera.common.loading.enumeration

/**
 * 全局加载框的样式
 */
enum class OverallLoadingType {
    // 只有加载动画与文字
    NONE,

    // 百分比进度
    PERCENTAGE,

    // 当前/总数的进度
    SCALE,

    // 缓冲中（延迟后才显示）
    BUFFERED,
}
