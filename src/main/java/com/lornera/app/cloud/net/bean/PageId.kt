/*
 * Wraps a single non-null page identifier string as its own type.
 */
package com.lornera.app.cloud.net.bean

data class PageId(
    val pageId: String
)
