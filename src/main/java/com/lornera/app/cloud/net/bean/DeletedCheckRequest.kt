/*
 * Groups dir, doc and page id lists for a deletion check.
 */
package com.lornera.app.cloud.net.bean

sealed class DeletedCheckRequest {
    data class Dir(val itemIds: List<String>)
    data class Doc(val itemIds: List<String>)
    data class Page(val itemIds: List<String>)
}
