package com.lornera.common.utils

/**
 * A document name made from recognised text: the text without its surrounding blanks, cut to
 * [maxLength] characters.
 */
fun stringInspect(text: String, maxLength: Int): String = text.trim().take(maxLength)
