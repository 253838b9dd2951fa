package com.lornera.common.constants

/**
 * Functions used on a document after its first recognition, recorded (by value) in
 * OcrDocument.secondFunction and sent with the document's usage report.
 */
enum class SecondaryFunction(val value: Int) {
    Filter(1),
    WordRec(2),
    Copy(3)
}
