/*
 * Wraps a single document identifier string in an immutable data class.
 */
package com.lornera.app.cloud.net.bean

data class DocId(
    val docId: String,
)
