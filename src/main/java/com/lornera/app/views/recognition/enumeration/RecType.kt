/*
 * Holds plain Int codes for recognition kinds, numbered 0 through 8.
 */
package com.lornera.app.views.recognition.enumeration

object RecType {
    val NONE = 0
    val EXCEL = 1
    val WORD = 2
    val CARD = 3
    val FULL_TEXT = 4
    val SPLIT_TEXT = 5
    val HAND_WRITE = 6
    val INVOICE = 7
    val PIC_TO_PDF = 8
}
