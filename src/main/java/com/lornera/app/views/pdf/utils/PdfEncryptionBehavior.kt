/*
 * Keeps one shared, mutable PdfEncryptionParameters slot for the whole process, null until
 * something assigns it.
 */
package com.lornera.app.views.pdf.utils

import com.lornera.app.views.pdf.bean.PdfEncryptionParameters

object PdfEncryptionBehavior {
    var pdfEncryption: PdfEncryptionParameters? = null
}
