/*
 * Holds two nullable identifier strings; either may be absent.
 */
package com.lornera.app.vip.bean

data class EncodeInfo(
    val rsFuncGroupId: String?,
    val rsUniqueId: String?
)
