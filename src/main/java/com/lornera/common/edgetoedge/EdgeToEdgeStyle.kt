package com.lornera.common.edgetoedge

/**
 * 页面的沉浸式样式
 */
enum class EdgeToEdgeStyle {
    // 不处理，使用默认布局
    NONE,

    // 安全区域：内容让出系统栏的位置
    SAFE_BOTTOM,

    // 全屏：隐藏系统栏
    FULL_SCREEN,
}
