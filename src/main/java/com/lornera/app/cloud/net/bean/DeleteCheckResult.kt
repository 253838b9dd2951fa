/*
 * Pairs a sync time with the per-item deletion results.
 */
package com.lornera.app.cloud.net.bean

data class DeleteCheckResult(
    val syncTime: Long,
    val items: List<DeleteItemResult>
)
