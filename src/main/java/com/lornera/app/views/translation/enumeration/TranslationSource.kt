/*
 * Marks whether translation input is the recognised source text or its translation.
 */
package com.lornera.app.views.translation.enumeration

enum class TranslationSource {
    // 原文
    REC_TEXT,

    // 译文
    REC_TRANSLATION
}
