/*
 * Describes one import entry by name, page count and view path.
 */
package com.lornera.app.views.bean

data class WXImportEntry(
    val name: String,
    val pageCount: Int,
    val viewPath: String
)
