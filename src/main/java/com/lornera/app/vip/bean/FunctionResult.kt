/*
 * Immutable record of a function's limit settings; equality and copy compare all nine fields.
 */
package com.lornera.app.vip.bean

data class FunctionResult(
    val funcCode: String,
    val funcGroupId: Int,
    val limit: Int,
    val limitType: Int,
    val subscript: Int,
    val boughtLimit: Int,
    val isShare: Boolean,
    val colorStart: String?,
    val colorEnd: String?,
)
