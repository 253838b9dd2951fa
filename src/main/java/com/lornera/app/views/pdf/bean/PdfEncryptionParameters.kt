package com.lornera.app.views.pdf.bean

import com.blankj.utilcode.util.StringUtils
import com.lornera.lib_database.R

/**
 * 加密参数
 * */
data class PdfEncryptionParameters(
        var pdfPassword: String = "",
        var pdfPageSizeType: String = StringUtils.getString(R.string.page_size_auto),
        var pdfDirectionType: String = "Auto"
)
