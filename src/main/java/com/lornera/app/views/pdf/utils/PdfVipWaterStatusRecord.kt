/*
 * Keeps one process-wide record of the PDF password, page size, direction and an isUser flag.
 * Either setter creates the record on first use and afterwards mutates that same instance in
 * place, so anyone holding the Record sees later changes; clear() resets it to null.
 */
package com.lornera.app.views.pdf.utils

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R

object PdfVipWaterStatusRecord {
    data class Record(
        var pdfPassword: String,
        var pdfPageSizeType: String,
        var pdfDirectionType: String,
        var isUser: Boolean = false,
    )

    fun clear() {
        record = null
    }

    var record: Record? = null
        private set

    fun setRecord(
        pdfPassword: String,
        pdfPageSizeType: String,
        pdfDirectionType: String,
        isUser: Boolean
    ) {
        val r = this.record

        if (r == null) {
            this.record = Record(pdfPassword, pdfPageSizeType, pdfDirectionType, isUser)
        } else {
            r.pdfPassword = pdfPassword
            r.pdfPageSizeType = pdfPageSizeType
            r.pdfDirectionType = pdfDirectionType
            r.isUser = isUser
        }
    }

    /**
     * With no record yet, page size falls back to the page_size_auto string and direction to
     * "Auto"; otherwise only password and isUser change, keeping earlier size and direction.
     */
    fun setRecordPdfPassword(pdfPassword: String, isUser: Boolean) {
        val r = this.record

        if (r == null) {
            this.record = Record(
                pdfPassword,
                StringUtils.getString(R.string.page_size_auto),
                "Auto",
                isUser
            )
        } else {
            r.pdfPassword = pdfPassword
            r.isUser = isUser
        }
    }
}
