/*
 * Describes cloud storage usage and derives usable space from the total, used and recycled
 * amounts.
 */
package com.lornera.app.cloud.net.bean

import app.ranges.LongUtils

data class UserCloudInfo(
    val used: Long,
    val total: Long,
    val recycleUsed: Long = 0L,
    val transferUsed: Long = 0L,
) {
    /** 回收站占用 */
    val recycled: Long get() = recycleUsed
    /** 当前可用空间 */
    val usable: Long get() = LongUtils.coerceAtLeast(total - used - recycled, 0L)
}
