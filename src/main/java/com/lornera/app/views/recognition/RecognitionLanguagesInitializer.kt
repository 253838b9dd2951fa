/*
 * Builds the fixed set of eight recognition languages, each pairing a language code with a display
 * name read from string resources and a false flag. The object is itself a no-argument function,
 * so callers invoke it to get a newly built list.
 */
package com.lornera.app.views.recognition

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.recognition.bean.RecognitionLanguage

/**
 * Implementing the function type lets the object be passed wherever a () ->
 * List<RecognitionLanguage> is expected, such as Kotlin's lazy.
 */
internal object RecognitionLanguagesInitializer : () -> List<RecognitionLanguage> {
    override fun invoke(): List<RecognitionLanguage> {
        // Strings are looked up on each call rather than once, and each call returns a separate
        // list.
        val mLanguages = ArrayList<RecognitionLanguage>()
        // Insertion order is the result order: zh is index 0, en is index 3 and pt is index 7.
        mLanguages.add(
            RecognitionLanguage(
                "zh",
                StringUtils.getString(R.string.translation_language_name1),
                false
            )
        )
        mLanguages.add(
            RecognitionLanguage(
                "ja",
                StringUtils.getString(R.string.translation_language_name2),
                false
            )
        )
        mLanguages.add(
            RecognitionLanguage(
                "ko",
                StringUtils.getString(R.string.translation_language_name3),
                false
            )
        )
        mLanguages.add(
            RecognitionLanguage(
                "en",
                StringUtils.getString(R.string.translation_language_name4),
                false
            )
        )
        mLanguages.add(
            RecognitionLanguage(
                "fr",
                StringUtils.getString(R.string.translation_language_name5),
                false
            )
        )
        mLanguages.add(
            RecognitionLanguage(
                "de",
                StringUtils.getString(R.string.translation_language_name6),
                false
            )
        )
        mLanguages.add(
            RecognitionLanguage(
                "es",
                StringUtils.getString(R.string.translation_language_name7),
                false
            )
        )
        mLanguages.add(
            RecognitionLanguage(
                "pt",
                StringUtils.getString(R.string.translation_language_name8),
                false
            )
        )
        return mLanguages
    }
}
