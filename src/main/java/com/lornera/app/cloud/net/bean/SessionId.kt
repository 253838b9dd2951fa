/*
 * Wraps a session identifier string; getValue returns it unchanged.
 */
package com.lornera.app.cloud.net.bean

data class SessionId(
    val sessionId: String
) {
    fun getValue(): String {
        return sessionId
    }
}
