/*
 * Responds to the edit dialog's confirm by taking the typed text as the new document name, in one
 * of two ways chosen by the activity's mExportPage flag.
 */
package com.lornera.app.views.longGraph

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityLongGraphWipWaterDisplayBinding
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.launch

internal class RenameClickListener(
  private val activity: LongGraphVipWaterDisplayActivity,
) : CommonEditDialog.ClickListener {
  override fun doConfirm(editText: String) {
    // On the export page, the rename goes through onUpdateDocName. Otherwise
    // the name is applied here directly.
    if (activity.mExportPage) {
      // lifecycleScope ties the suspending call to the activity, so it is cancelled if the
      // activity is destroyed.
      activity.lifecycleScope.launch {
        activity.onUpdateDocName(editText)
      }
    } else {
      activity.mDocName = editText
      (activity.vb as ActivityLongGraphWipWaterDisplayBinding).titleBar.setLeftTitle(editText)
      ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_vip_water_rename_success))
      // This branch closes the dialog and keyboard itself once the toast is shown.
      CommonEditDialogManager.dismiss()
      KeyboardUtils.hideSoftInput(activity)
    }
  }
}
