/*
 * Forwards the text confirmed in the edit dialog to the activity's view model as a document-name
 * update intent.
 */
package com.lornera.app.features.doccomplete.presenter

import com.lornera.app.views.dialog.CommonEditDialog

class DocNameEditListener(private val activity: DocCompleteActivity) : CommonEditDialog.ClickListener {
    override fun doConfirm(s: String) {
        activity.viewModel.dispatch(DocCompleteIntent.UpdateDocName(s))
    }
}
