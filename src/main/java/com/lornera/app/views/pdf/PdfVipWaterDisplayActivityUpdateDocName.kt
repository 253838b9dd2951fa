/*
 * Saves the current mDocName by passing it to updateDoc.
 */
package com.lornera.app.views.pdf

internal suspend fun PdfVipWaterDisplayActivity.updateDocNameInDb() {
    updateDoc(mDocName)
}
