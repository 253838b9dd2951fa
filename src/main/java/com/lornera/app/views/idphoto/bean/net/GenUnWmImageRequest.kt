/*
 * Request holding two ids and two flags; only test is mutable, and useCache defaults to 1.
 */
package com.lornera.app.views.idphoto.bean.net

data class GenUnWmImageRequest(
    val outRequestId: String,
    val mtGenerateId: String,
    var test: Int,
    val useCache: Int = 1
)
