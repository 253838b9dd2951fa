/*
 * Bundles an error code, an image URL and an error message, none nullable.
 */
package com.lornera.app.views.edit.bean

data class ImageResult(val errorCode: Int, val imgUrl: String, val errorMsg: String)
