/*
 * Identifies one ad supplier by index and tag, along with its appId and slotId.
 */
package com.lornera.lib_ad.core.model

data class AdSupplier(
    val index: Int,
    val tag: String,
    val appId: String,
    val slotId: String
)
