/*
 * Calls updateDoc with the activity's current mDocName.
 */
package com.lornera.app.views.export

suspend fun DocExportActivity.updateDocWithCurrentName() {
    updateDoc(mDocName)
}
