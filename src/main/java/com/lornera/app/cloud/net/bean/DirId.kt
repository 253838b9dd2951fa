/*
 * Wraps a single directory identifier string in an immutable data class.
 */
package com.lornera.app.cloud.net.bean

data class DirId(
    val dirId: String
)
