/*
 * Builds a new list of recognition languages on each call to invoke, so callers never share or
 * modify one another's list. Each entry pairs a language code with a display name read from string
 * resources at call time, so the names follow the current locale.
 */
package com.lornera.app.views.translation

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.recognition.bean.RecognitionLanguage

internal object RecognitionLanguagesProvider : () -> List<RecognitionLanguage> {
    override fun invoke(): List<RecognitionLanguage> {
        val list = arrayListOf<RecognitionLanguage>()
        // The third argument is false for all eight entries, so no language starts flagged.
        list.add(RecognitionLanguage("zh", StringUtils.getString(R.string.translation_language_name1),false))
        list.add(RecognitionLanguage("ja", StringUtils.getString(R.string.translation_language_name2),false))
        list.add(RecognitionLanguage("ko", StringUtils.getString(R.string.translation_language_name3),false))
        list.add(RecognitionLanguage("en", StringUtils.getString(R.string.translation_language_name4),false))
        list.add(RecognitionLanguage("fr", StringUtils.getString(R.string.translation_language_name5),false))
        list.add(RecognitionLanguage("es", StringUtils.getString(R.string.translation_language_name7),false))
        list.add(RecognitionLanguage("pt", StringUtils.getString(R.string.translation_language_name8),false))
        list.add(RecognitionLanguage("de", StringUtils.getString(R.string.translation_language_name6),false))
        return list
    }
}
