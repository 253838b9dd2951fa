/*
 * Parameter holders for paged fetches of directories, documents and pages, each bounded by a last
 * sync time.
 */
package com.lornera.app.cloud.net.bean

sealed class BatchRequest {
    data class Dir(  val parentId: String?, val lastSyncTime: Long, val pageSize: Int, val pageToken: String?)
    data class Doc(  val parentId: String?, val lastSyncTime: Long, val pageSize: Int, val pageToken: String?)
    /**
     * Unlike Dir and Doc, Page requires a non-null parentId and takes an optional state.
     */
    data class Page(val parentId: String,   val lastSyncTime: Long, val pageSize: Int, val pageToken: String?, val state: Int? = null)
}
