/*
 * Describes a function's group and how it is displayed; it is the sealed parent of Free, which
 * passes groupId -1.
 */
package com.lornera.app.vip.bean

/**
 * @Description: 功能实体类
 */
sealed class FunctionInfo(
    nameStr:String?,
    val groupId:Int,
    showType: Int = 0,
) {
    // 按名称匹配枚举，匹配不到时为 no_care
    val functionName:FunctionName = nameStr?.let { str ->
        FunctionName.values().firstOrNull { it.name == str }
    } ?: FunctionName.no_care

    //new_tag
    var hasNewTag : Boolean = false

    //有时候需要有点击到再显示
    var displayStrategy:DisplayStrategy = when (showType) {
        // showType 1 keeps it visible and 2 shows it after one click; 0, the default, and any
        // other value hide it.
        1 -> DisplayStrategy.PERMANENT
        2 -> DisplayStrategy.BEHIND_CLICK_ONCE
        else -> {
            //默认直接hide
            DisplayStrategy.HIDE
        }
    }

}
