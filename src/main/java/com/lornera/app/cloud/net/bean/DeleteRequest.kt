/*
 * Wraps each string id in ID to form a delete payload.
 */
package com.lornera.app.cloud.net.bean

data class DeleteRequest(
        val items: List<ID>
) {
    companion object {
        fun create(idList: List<String>): DeleteRequest {
            // Order and duplicates of idList are kept.
            return DeleteRequest(idList.map { ID(it) })
        }
    }

    data class ID(
            val id: String
    )
}
