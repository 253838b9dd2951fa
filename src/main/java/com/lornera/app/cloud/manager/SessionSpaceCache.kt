package com.lornera.app.cloud.manager

import androidx.collection.LruCache

/**
 * Holds a per-session cloud-space flag in an LRU cache of at most 10 sessions.
 */
object SessionSpaceCache {

    data class SessionInfo(
        val cloudSpaceEnough: Boolean = true,
    )

    private val sessionCache = LruCache<String, SessionInfo>(10)

    fun hasEnoughCloudSpace(sessionId: String): Boolean {
        /**
         * An empty id, an unknown session or an evicted session all read as having enough space.
         * For example, after setCloudSpaceEnough("a", false) followed by 10 other sessions being
         * set, "a" reads true again.
         */
        if (sessionId.isEmpty()) return true
        val info = sessionCache.get(sessionId) ?: SessionInfo()
        return info.cloudSpaceEnough
    }

    fun setCloudSpaceEnough(sessionId: String, isEnough: Boolean) {
        if (sessionId.isEmpty()) return
        val info = sessionCache.get(sessionId) ?: SessionInfo()
        // Copying the existing entry keeps its other fields and also refreshes the session's LRU
        // recency.
        sessionCache.put(sessionId, info.copy(cloudSpaceEnough = isEnough))
    }
}
