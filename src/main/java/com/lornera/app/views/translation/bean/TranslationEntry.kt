/*
 * A mutable record holding text, its tId, and the isChange and isSave flags.
 */
package com.lornera.app.views.translation.bean

data class TranslationEntry(
    var tId: Long,
    var isChange: Boolean,
    var isSave: Boolean,
    var text: String
)
