/*
 * Immutable data holder that pairs a name with a view path.
 */
package com.lornera.matisse.bean

data class WXImportEntry constructor(val name: String, val viewPath: String)
