/*
 * Builds the fixed set of recognition languages, each pairing a short tag with a code string and a
 * flag set to false, returning a new list on every call.
 */
package com.lornera.app.views.recognition

import com.lornera.app.views.recognition.bean.RecognitionLanguage

internal fun defaultLanguageList(): List<RecognitionLanguage> =
    mutableListOf(
        RecognitionLanguage("zh", "100", false),
        RecognitionLanguage("ja", "101", false),
        RecognitionLanguage("ko", "102", false),
        RecognitionLanguage("en", "200", false),
        RecognitionLanguage("fr", "201", false),
        RecognitionLanguage("de", "203", false),
        RecognitionLanguage("es", "204", false),
        RecognitionLanguage("pt", "205", false),
    )
