/*
 * Passes the name confirmed in the edit dialog to the export activity, which applies it inside a
 * coroutine.
 */
package com.lornera.app.views.export

import androidx.lifecycle.lifecycleScope
import com.lornera.app.views.dialog.CommonEditDialog
import kotlinx.coroutines.launch

/**
 * @description: 修改文档名
 */
class DoConfirmListener(val activity: DocExportActivity) : CommonEditDialog.ClickListener {

    override fun doConfirm(s: String) {
        // Launched on lifecycleScope, so the update is cancelled if the activity is destroyed
        // first.
        activity.lifecycleScope.launch { activity.onUpdateDocName(s) }
    }
}
