/*
 * Pairs an image path with an optional URL; both can be reassigned, and url starts null.
 */
package com.lornera.app.views.edit.bean

data class ImageInfo(var path: String, var url: String? = null)
