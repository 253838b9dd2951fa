package com.lornera.app.utils

import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail

object OcrCardUtils {
    /** A page with the detail the document screens show for it. */
    data class PageDetailPair(val page: OcrPage, val detail: OcrPageDetail)
}
