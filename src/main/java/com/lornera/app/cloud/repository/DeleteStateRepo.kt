/*
 * Keeps delete results in memory, in two thread-safe maps keyed by server id: one for docs and one
 * for pages. Nothing here is written to the database, so the results last only as long as this
 * object in the process.
 */
package com.lornera.app.cloud.repository

import com.lornera.app.cloud.net.bean.DeleteItemResult
import java.util.concurrent.ConcurrentHashMap

object DeleteStateRepo {
    val docDeleteResults = ConcurrentHashMap<String, DeleteItemResult>()
    val pageDeleteResults = ConcurrentHashMap<String, DeleteItemResult>()

    fun putDocDeleteResults(results: List<DeleteItemResult>) {
        // If two results share an id, associateBy keeps the later one, and putAll overwrites any
        // entry already stored under that id.
        docDeleteResults.putAll(results.associateBy { it.id })
    }

    fun putPageDeleteResults(results: List<DeleteItemResult>) {
        pageDeleteResults.putAll(results.associateBy { it.id })
    }

    fun getDocDeleteResult(serverId: String): DeleteItemResult? = docDeleteResults[serverId]

    fun getPageDeleteResult(serverId: String): DeleteItemResult? = pageDeleteResults[serverId]

    /**
     * The two maps are cleared one after the other, not as one atomic step.
     */
    fun clearAll() {
        docDeleteResults.clear()
        pageDeleteResults.clear()
    }

    fun removeDocDeleteResult(serverId: String) {
        docDeleteResults.remove(serverId)
    }

    fun removePageDeleteResult(serverId: String) {
        pageDeleteResults.remove(serverId)
    }
}
