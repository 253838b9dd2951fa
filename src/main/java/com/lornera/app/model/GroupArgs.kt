/*
 * Wraps one immutable name; equality and hashing compare only that name.
 */
package com.lornera.app.model

data class GroupArgs(
    val name: String,
)
