/*
 * Pairs an OcrPage with a nullable path and w and h values that default to 0.
 */
package com.lornera.app.views.longGraph.bean

import com.lornera.lib_database.doc.entity.OcrPage

data class LongGraphEntry(
    var page: OcrPage,
    var path: String?,
    var w: Int = 0, var h: Int = 0
)
