/*
 * Holds one file entry's name, path, dates, sizes, page count and PDF password state; every field
 * is mutable and defaulted, so an empty instance can be built and filled later.
 */
package com.lornera.app.model

data class FileNewBean(
    var fileName:String = "",
    var file:Boolean = true,
    var filePath:String = "",
    var date:String = "",
    var originalDate:String = "",
    var size:String = "",
    var originaSize:Long = 0,
    var parent: String = "",
    var size_page: Int = 0,
    var isPdfEncrypt: Boolean = false,
    var password: String = "",
    var isReady: Boolean = false)
