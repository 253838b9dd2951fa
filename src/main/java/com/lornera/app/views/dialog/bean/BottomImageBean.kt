/*
 * Holds a title, url, image resource id and a nullable json; redDotId and functionName fall back
 * to defaults when omitted.
 */
package com.lornera.app.views.dialog.bean

import com.lornera.app.vip.bean.FunctionName

data class BottomImageBean(
    val title: String,
    val url: String,
    var json: String?,
    val img: Int,
    var redDotId: String = "",
    var functionName: FunctionName = FunctionName.no_care
)
