package com.lornera.app.vip.bean

/**
 * FunctionInfo maps showType 1 to PERMANENT, 2 to BEHIND_CLICK_ONCE, and anything else to HIDE.
 */
enum class DisplayStrategy {
    //永远显示
    PERMANENT,
    //永远隐藏
    HIDE,
    //点击一次
    BEHIND_CLICK_ONCE
}
