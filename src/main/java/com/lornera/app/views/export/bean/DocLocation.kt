/*
 * Immutable value holding an integer purpose and a Long id, compared by value.
 */
package com.lornera.app.views.export.bean

data class DocLocation (
    val purpose: Int,
    val id: Long
)
