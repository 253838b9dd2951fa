/*
 * Carries a mutable list of item id strings for one recover request.
 */
package com.lornera.app.cloud.net.bean

data class RecoverRequest(
    val itemIds: MutableList<String>
)
