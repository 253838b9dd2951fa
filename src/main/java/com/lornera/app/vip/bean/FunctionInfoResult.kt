/*
 * Holds one function's limits and usage; boughtLimit, limit and usedLimit stay mutable.
 */
package com.lornera.app.vip.bean

data class FunctionInfoResult(
    var boughtLimit: Int,
    val funcCode: String,
    val funcGroupId: Int,
    var limit: Int,
    val limitType: Int,
    val limitUnit: Int,
    val subscript: Int,
    //接口数字
    var usedLimit: Int
)
