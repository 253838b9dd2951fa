/*
 * Handles confirmation of the rename dialog. On an export page in a build that is not special, it
 * hands the new name to the activity's suspend onUpdateDocName in the lifecycle scope. Otherwise
 * it stores the name, sets the title bar, shows a success toast, dismisses the dialog and hides
 * the keyboard itself.
 */
package com.lornera.app.views.pdf

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.launch

class RenameClickListener(private val activity: PdfVipWaterDisplayActivity) : CommonEditDialog.ClickListener {
    override fun doConfirm(s: String) {
        if (activity.mExportPage && !BuildInfo.isSpecialBuild()) {
            activity.lifecycleScope.launch {
                activity.onUpdateDocName(s)
            }
        } else {
            activity.mDocName = s
            activity.vb.titleBar.setLeftTitle(s)
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_vip_water_rename_success))
            CommonEditDialogManager.dismiss()
            KeyboardUtils.hideSoftInput(activity)
        }
    }
}
