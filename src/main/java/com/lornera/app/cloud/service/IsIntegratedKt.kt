/*
 * Extension checks for pages: a page counts as integrated only if both its original and final
 * network images pass PageIntegralityService's image check.
 */
package com.lornera.app.cloud.service

import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail

fun OcrPage.isPageIntegrated(): Boolean {
    return PageIntegralityService.isImageIntegrated(originNetImage)
            && PageIntegralityService.isImageIntegrated(finalNetImage)
}

fun OcrPageDetail.isIntegrated(): Boolean {
    return true
}
