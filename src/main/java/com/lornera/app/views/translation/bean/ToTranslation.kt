/*
 * Groups text, three ids and a string-keyed map of TranslationEntry values.
 */
package com.lornera.app.views.translation.bean

import java.util.HashMap

data class ToTranslation(
    var pageId: Long,
    var pageDetailId: Long,
    var responseId: Long,
    var text: String,
    var map: HashMap<String, TranslationEntry>
)
