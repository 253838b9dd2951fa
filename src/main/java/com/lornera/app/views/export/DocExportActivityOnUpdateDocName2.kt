package com.lornera.app.views.export

suspend fun DocExportActivity.onUpdateDocName2() {
    // Saves using the document name currently held by the activity.
    updateDoc(mDocName)
}
