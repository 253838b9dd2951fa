/*
 * Generic result pairing an error code and message with nullable data.
 */
package com.lornera.app.views.idphoto.process

data class Response<T>(
    var errorCode:Int,
    val data:T?,
    var message:String=""
)
