/*
 * One page of items, plus the next-page token and a sync time.
 */
package com.lornera.app.cloud.net.bean

class BatchResult<T>(val nextPageToken: String?, val syncTime: Long, val items: List<T>) {
    override fun toString(): String =
        "BatchResult(nextPageToken=$nextPageToken, syncTime=$syncTime, items=$items)"
}
